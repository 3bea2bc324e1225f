/*
 * Adds constructors that wrap a single mapper, and an optional processor, into singleton lists for
 * Extractor.
 */
package pipeline;

import java.util.Collections;
import java.util.List;

import processing.Collector;
import processing.Extractor;
import processing.Mapper;
import processing.Processor;

public class StepPipeline<S, I, O> extends Extractor<S, I, O> {
	public StepPipeline(Mapper<S, I> mapper, Processor<S, I, O> processor, Collector<S, O> writer) {
		// A null processor becomes a null list, not a list holding null, so it matches the
		// two-argument form.
		this(Collections.singletonList(mapper), processor != null ? Collections.singletonList(processor) : null, writer);
	}

	public StepPipeline(Mapper<S, I> mapper, Collector<S, O> writer) {
		this(Collections.singletonList(mapper), null, writer);
	}

	public StepPipeline(List<? extends Mapper<S, I>> mappers, List<? extends Processor<S, I, O>> processors, Collector<S, O> collector) {
		super(mappers, processors, collector);
	}
}

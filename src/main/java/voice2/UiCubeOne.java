/*
 * Sets up the Voice cube over the given SQLCipher database. Date, contact and subscription are its
 * dimensions, and eleven voice metrics are its columns. Both lists are passed together to
 * addColumns in the constructor, so every column exists before any record is taken. addDate
 * records only voice data under DATE.
 */
package voice2;

import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;
import app.alerting.voice.AlertVoiceTable;
import app.dimension.CommonDimensions;

public class UiCubeOne
  extends Cube
{
  public UiCubeOne(SQLiteDatabase database)
  {
    super(database, "Voice", 32L);
    
    List<Dimension> dimensions = new ArrayList(2);
    List<Metric> metrics = new ArrayList(8);
    
    dimensions.add(CommonDimensions.date);
    dimensions.add(ContactKpi.contact);
    dimensions.add(AlertVoiceTable.subscription);
    metrics.add(VoiceKpis.inDuration);
    metrics.add(VoiceKpis.outDuration);
    metrics.add(VoiceKpis.inCount);
    metrics.add(VoiceKpis.outCount);
    metrics.add(VoiceKpis.connectedCount);
    metrics.add(VoiceKpis.notConnectedCount);
    metrics.add(VoiceKpis.speechCount);
    metrics.add(VoiceKpis.failedCount);
    metrics.add(VoiceKpis.lastFailedDate);
    metrics.add(VoiceKpis.lastFailedLatitude);
    metrics.add(VoiceKpis.lastFailedLongitude);
    
    addColumns(dimensions, metrics);
  }
  
  public void addDate(EQData data)
  {
    // Other EQData types are ignored, so no DATE entry is recorded for them.
    if ((data instanceof EQVoiceData)) {
      record(data, "DATE");
    }
  }
}

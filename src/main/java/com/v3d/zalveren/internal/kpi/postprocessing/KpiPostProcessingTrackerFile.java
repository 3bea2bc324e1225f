package com.v3d.zalveren.internal.kpi.postprocessing;

import com.v3d.zalveren.internal.kpi.postprocessing.reversegeocoding.ReverseGeocodingPostProcessorConfiguration;
import com.v3d.zalveren.internal.kpi.postprocessing.scoring.MSCoreKpiPostProcessorConfiguration;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;
import com.v3d.postprocessingkpi.proto.model.ReverseGeocodingConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Post-processing tracker file along with the configurations of its post-processors
 */
public class KpiPostProcessingTrackerFile {

   /**
    * File containing the postprocessingtracker
    */
   private final File mFile;

   /**
    * List of KpiPostProcessors to execute for this tracker file.
    */
   private final List<KpiPostProcessorConfiguration<? extends KpiPostProcessor<?, ?>>> mKpiPostProcessorConfigurations;

   /**
    * Kpi PostProcessing Tracker containing kpi and all post processing task to trigger, along with their configuration
    */
   private PostProcessingTracker mPostProcessingTracker;

   /**
    * Constructor
    */
   public KpiPostProcessingTrackerFile(File aFile, PostProcessingTracker aPostProcessingTracker) {
      // The list is filled once here and never changes afterwards except through the private add.
      mKpiPostProcessorConfigurations = new ArrayList<>();
      mFile = aFile;
      mPostProcessingTracker = aPostProcessingTracker;

      // Order matters: the score configuration is added before reverse geocoding, so consumers
      // iterating the list see it first.
      if (aPostProcessingTracker.mscore_configuration != null) {
         KpiPostProcessorConfiguration mScoreCoreKpiPostProcessorConfiguration = new MSCoreKpiPostProcessorConfiguration(aPostProcessingTracker.mscore_configuration);
         add(mScoreCoreKpiPostProcessorConfiguration);
      }

      // A tracker with neither configuration yields an empty list, meaning no post-processor will
      // run for it.
      if (aPostProcessingTracker.reverse_geocoding_configuration != null) {
         KpiPostProcessorConfiguration mReverseGeocodingKpiPostProcessorConfiguration = new ReverseGeocodingPostProcessorConfiguration(aPostProcessingTracker.reverse_geocoding_configuration);
         add(mReverseGeocodingKpiPostProcessorConfiguration);
      }
   }

   /**
    * Increments the retry of the configuration and updates the retry related field of the PostProcessingTracker
    */
   @SuppressWarnings({"ConstantConditions"})
   public void incrementRetry(KpiPostProcessorConfiguration aKpiPostProcessorConfiguration) {

      // The in-memory counter is bumped first so the value written into the tracker below is the
      // new one; for example a retry of 1 becomes 2 in both places.
      aKpiPostProcessorConfiguration.incrementRetry();

      // MScoreConfiguration : increment retry
      if (aKpiPostProcessorConfiguration instanceof MSCoreKpiPostProcessorConfiguration) {

         // The tracker is immutable, so the nested configuration and the tracker are both rebuilt
         // and the field replaced; the tracker is assumed to have this configuration set, since it
         // was the source of the configuration in the constructor.
         MScoreConfiguration mscore_configuration = mPostProcessingTracker.mscore_configuration.newBuilder()
            .setRetry(aKpiPostProcessorConfiguration.getRetry())
            .build();
         PostProcessingTracker pp = mPostProcessingTracker.newBuilder()
            .setMscoreConfiguration(mscore_configuration)
            .build();
         // Only the in-memory tracker changes; nothing is written to the file here.
         updatePostProcessingTracker(pp);
      }

      // ReverseGeocodingConfiguration : increment retry
      if (aKpiPostProcessorConfiguration instanceof ReverseGeocodingPostProcessorConfiguration) {
         // Same rebuild as above for the reverse geocoding part; each branch rebuilds from the
         // current tracker, so earlier updates are kept.
         ReverseGeocodingConfiguration reverseGeocodingConfiguration = mPostProcessingTracker.reverse_geocoding_configuration.newBuilder()
            .setRetry(aKpiPostProcessorConfiguration.getRetry())
            .build();
         PostProcessingTracker pp = mPostProcessingTracker.newBuilder()
            .setReverseGeocodingConfiguration(reverseGeocodingConfiguration)
            .build();
         updatePostProcessingTracker(pp);
      }
   }

   /**
    * Gets the tracker file
    */
   public File getFile() {
      return mFile;
   }

   /**
    * Add a configuration of a postprocessor to the list
    */
   private void add(KpiPostProcessorConfiguration<? extends KpiPostProcessor<?, ?>> aKpiPostProcessorConfiguration) {
      if (aKpiPostProcessorConfiguration != null) {
         mKpiPostProcessorConfigurations.add(aKpiPostProcessorConfiguration);
      }
   }

   /**
    * Get the list of configurations that will determine the kpi postprocessors
    */
   public List<KpiPostProcessorConfiguration<? extends KpiPostProcessor<?, ?>>> getKpiPostProcessorConfigurations() {
      return mKpiPostProcessorConfigurations;
   }

   /**
    * Get kpi possprocessing tracker
    */
   public PostProcessingTracker getPostProcessingTracker() {
      return mPostProcessingTracker;
   }

   /**
    * set kpi possprocessing tracker
    */
   public void setPostProcessingTracker(PostProcessingTracker aPostProcessingTracker) {
      mPostProcessingTracker = aPostProcessingTracker;
   }

   @Override
   public String toString() {
      return "KpiPostProcessingTrackerFile{" + "mFile=" + mFile + ", mPostProcessingTracker=" + mPostProcessingTracker
         + ", mKpiPostProcessorConfigurations=" + mKpiPostProcessorConfigurations + '}';
   }

   /**
    * Same effect as setPostProcessingTracker.
    */
   public void updatePostProcessingTracker(PostProcessingTracker aPostProcessingTracker) {
      mPostProcessingTracker = aPostProcessingTracker;
   }
}

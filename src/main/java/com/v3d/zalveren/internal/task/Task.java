/*
 * Maps a row of the task table through ORMLite. Each task points to exactly one ScheduleCriteria
 * through a foreign key column. Saving a task can also create its criteria row, and loading a task
 * fills the criteria fields as well. The two data constructors differ: one takes the consumer
 * class from a TaskEntity and leaves the entity identifier and content at their defaults, while
 * the other records a KernelMode name along with the entity identifier and content.
 */
package com.v3d.zalveren.internal.task;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kernel.KernelMode;

import entity.TaskEntity;

@DatabaseTable(tableName = "task")
public class Task {

    public static final String TASK_ID = "task_id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CONSUMER_CLASS = "consumer_class";
    public static final String NAME = "name";
    public static final String SCHEDULE_CRITERIA = "schedule_criteria";
    public static final String PRIORITY = "priority";
    public static final String TASK_ENTITY_IDENTIFIER = "task_entity_identifier";
    public static final String TASK_ENTITY_CONTENT = "task_entity_configuration_content";

    @DatabaseField(generatedId = true, columnName = TASK_ID)
    private int mId;

    /**
     * -1 means no custom id has been set.
     */
    @DatabaseField(columnName = CUSTOM_ID)
    private int mCustomId = -1;

    @DatabaseField(columnName = CONSUMER_CLASS)
    private String mConsumerClass;

    @DatabaseField(columnName = NAME)
    private String mName;

    /**
     * canBeNull=false makes inserting a task without criteria fail. foreignAutoCreate inserts the
     * criteria first when its generated id is still 0. foreignAutoRefresh loads the whole criteria
     * row when a task is read.
     */
    @DatabaseField(
            canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            foreignAutoCreate = true,
            columnName = SCHEDULE_CRITERIA
    )
    private ScheduleCriteria mScheduleCriteria;

    @DatabaseField(columnName = PRIORITY)
    private int mPriority = 0;

    @DatabaseField(columnName = TASK_ENTITY_IDENTIFIER)
    private int mTaskEntityIdentifier = 0;

    @DatabaseField(columnName = TASK_ENTITY_CONTENT)
    private String mTaskEntityConfigurationContent;

    @SuppressWarnings("unused")
    public Task() {

    }

    /**
     * mTaskEntityIdentifier keeps 0 and mTaskEntityConfigurationContent stays null. String.valueOf
     * turns a null reference into the text "null" rather than throwing.
     */
    public Task(TaskEntity taskEntity, String name, ScheduleCriteria scheduleCriteria) {
        mConsumerClass = String.valueOf(taskEntity.getConsumerClass());
        mName = name;
        mScheduleCriteria = scheduleCriteria;
    }

    /**
     * Stores the enum constant's name. A null consumerClass throws NullPointerException here.
     */
    public Task(int taskEntityIdentifier, KernelMode consumerClass, String name, String entityConfigurationContent, ScheduleCriteria criteria) {
        mTaskEntityIdentifier = taskEntityIdentifier;
        mConsumerClass = consumerClass.name();
        mName = name;
        mTaskEntityConfigurationContent = entityConfigurationContent;
        mScheduleCriteria = criteria;
    }

    public String getConsumerClass() {
        return mConsumerClass;
    }

    public int getCustomId() {
        return mCustomId;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Returns the linked criteria. The object is fully populated only because of
     * foreignAutoRefresh on the foreign field.
     */
    public ScheduleCriteria getScheduleBundle() {
        return mScheduleCriteria;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setCustomId(int id) {
        mCustomId = id;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getTaskEntityIdentifier() {
        return mTaskEntityIdentifier;
    }

    public String getTaskEntityConfigurationContent() {
        return mTaskEntityConfigurationContent;
    }

    @Override
    public String toString() {
        // Embeds ScheduleCriteria.toString, so the output also includes the formatted start
        // timestamp and the event set.
        return "Task{" +
                "mId=" + mId +
                ", mConsumerClass='" + mConsumerClass + '\'' +
                ", mName='" + mName + '\'' +
                ", mCustomId=" + mCustomId +
                ", mScheduleCriteria=" + mScheduleCriteria +
                ", mPriority=" + mPriority +
                ", mTaskEntityIdentifier=" + mTaskEntityIdentifier +
                ", mTaskEntityConfigurationContent='" + mTaskEntityConfigurationContent + '\'' +
                '}';
    }
}

/*
 * Plain holder for a file's handwriting record: file path, notebook uuid, name and task id, with
 * getters and setters that do no checks.
 */
package com.nj.wellsign.young.quill;

/**
 * 一个文件的手写记录：文件路径、所属笔记本 uuid、名称和任务编号
 */
public class AnnotationList {
    private String filePath;
    private String noteBookUuid;
    private String name;
    private int taskId;

    /**
     * Leaves every field unset: the strings are null and taskId is 0.
     */
    public AnnotationList() {
    }

    public AnnotationList(String filePath, String noteBookUuid) {
        this.filePath = filePath;
        this.noteBookUuid = noteBookUuid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNoteBookUuid() {
        return noteBookUuid;
    }

    public void setNoteBookUuid(String noteBookUuid) {
        this.noteBookUuid = noteBookUuid;
    }

    /** 笔记本 uuid 的另外两个名字 */
    public String getBookUuid() {
        return noteBookUuid;
    }

    public String getBookId() {
        return noteBookUuid;
    }

    public String getNoteId() {
        return noteBookUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}

package com.galmetor.notes.notepad.model;

/**
 * One note; the notes lists show its text as it is.
 */
public class MemoInfo {

    private final String memo;

    public MemoInfo(String memo) {
        this.memo = memo;
    }

    @Override
    public String toString() {
        return memo;
    }
}

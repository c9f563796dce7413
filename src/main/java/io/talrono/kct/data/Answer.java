package io.talrono.kct.data;

/**
 * One choice of a quiz question, read by Gson.
 */
public class Answer {
    /**
     * Gson sets these fields from the reply; there are no setters.
     */
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}

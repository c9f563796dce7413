package io.talrono.kct.data;

import java.util.List;

/**
 * A quiz question read by Gson, with the answer the user picked.
 */
public class Question {
    private int id;
    private String content;
    /**
     * Gson leaves this null when the reply has no answers field.
     */
    private List<Answer> answers;

    /**
     * The checked choice's view id, or -1 while unanswered.
     */
    public int selected = -1;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}

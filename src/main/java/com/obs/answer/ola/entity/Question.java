package com.obs.answer.ola.entity;

/**
 * EventBus event: the user's new bean total.
 */
public class Question {

    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

/*
 * Callback reporting progress as a current value, an integer time delta and a float position
 * delta.
 */
package com.evvalio.unlock.videodiy;

public interface ProgressVideoListener {
    void updateProgress(int current, int deltaT, float deltaPos);
}

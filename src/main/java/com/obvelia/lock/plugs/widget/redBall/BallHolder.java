/*
 * The ball BallAnimationView draws: it is drawn from height y down (the view keeps it at its
 * own centre, so x is not kept).
 */
package com.obvelia.lock.plugs.widget.redBall;

public class BallHolder {

    private final float y;

    public BallHolder(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}

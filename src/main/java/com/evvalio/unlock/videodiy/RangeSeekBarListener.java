/*
 * Callbacks a RangeSeekBarView fires with a thumb index and its value: on creation, and as a seek
 * starts, moves and stops.
 */
package com.evvalio.unlock.videodiy;

public interface RangeSeekBarListener {

    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);
    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);
    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);
    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}

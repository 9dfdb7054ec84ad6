/*
 * Pairs a media record handler with mutable start and end positions, both initially zero.
 */
package com.lenovo.anyshare;

class RangeState
{

  final MediaRecordHandler handler;
  long rangeEnd;
  long rangeStart;

  RangeState(MediaRecordHandler mediarecordhandler)
  {
    handler = mediarecordhandler;
  }
}

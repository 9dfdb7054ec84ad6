/*
 * Generic one-method callback that passes an object and a value whose types are chosen
 * independently.
 */
package com.evvalio.unlock.videodiy;

public interface SingleCallback<T, V> {
  void onSingleCallback(T callbackObject, V callbackValue);
}

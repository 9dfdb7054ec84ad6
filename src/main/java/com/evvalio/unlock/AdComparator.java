/*
 * Orders Ad objects ascending by rank, delegating to the rank value's own compareTo.
 */
package com.evvalio.unlock;

import com.evvalio.unlock.entity.Ad;

import java.util.Comparator;

class AdComparator implements Comparator<Ad> {
  final FunlockerClient outer;

  AdComparator (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public int compare(Ad object1, Ad object2) {
    return object1.getRank().compareTo(object2.getRank());
  }
}

/*
 * Orders wall messages newest first by comparing their sorting dates in reverse.
 */
package com.draladex.backend.cache;

import com.dranero.fiz.api.wall.IWallMessage;

import java.util.Comparator;

public class WallMessageComparator implements Comparator<IWallMessage> {

  @Override
  public int compare(IWallMessage o1, IWallMessage o2) {
    return o2.getSortingDate().compareTo(o1.getSortingDate());
  }
}

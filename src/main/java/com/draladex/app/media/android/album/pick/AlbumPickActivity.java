/*
 * Lets the user choose an album and returns that choice to the caller. Under a toolbar, the
 * content container holds an AlbumListFragment. When that fragment reports a pick through
 * onAlbumPicked, the activity packs the album into a result intent, sets RESULT_OK and finishes.
 * The data-list loading hooks do no real work: a load request is reported as finished at once.
 */
package com.draladex.app.media.android.album.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.IntentUtil;

public class AlbumPickActivity extends DataListActivity implements AlbumListCallbacks {
   // ------------------------------------------------------------------------------------------------------------------
   // CONSTANTS
   // ------------------------------------------------------------------------------------------------------------------
   private static final String PREFIX = AlbumPickActivity.class.getName() + '.';
   /**
    * The key is prefixed with the class name, giving
    * "com.draladex.app.media.android.album.pick.AlbumPickActivity.EXTRA_ALBUM_NAME", so it cannot
    * clash with extras from other screens.
    */
   public static final String EXTRA_ALBUM_NAME = PREFIX + "EXTRA_ALBUM_NAME";

   // ------------------------------------------------------------------------------------------------------------------
   // Overridden Methods
   // ------------------------------------------------------------------------------------------------------------------
   @Override
   protected void onInitViews(Bundle savedInstanceState) {
      setContentView(R.layout.base);

      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setVisibility(View.VISIBLE);
      setSupportActionBar(toolbar);
      toolbar.setTitle(R.string.native_album_pick_title);
      toolbar.setElevation(6);

      FragmentManager fragmentManager = getSupportFragmentManager();
      Fragment fragment = fragmentManager.findFragmentById(R.id.content);

      // After recreation the FragmentManager restores the existing list fragment, so a new one is
      // added only on a first start; otherwise two lists would be stacked.
      if (fragment == null) {
         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
         fragmentTransaction.replace(R.id.content, AlbumListFragment.newInstance());
         fragmentTransaction.commit();
      }
   }

   @Override
   public void onDataLoaded() {

   }

   @Override
   public void onLoadData(CacheControl cacheControl) {
      // There is nothing to fetch here, so the load is reported as complete straight away.
      notifyDataLoaded();
   }

   // ------------------------------------------------------------------------------------------------------------------
   // AlbumListCallbacks implementation
   // ------------------------------------------------------------------------------------------------------------------
   @Override
   public void onAlbumPicked(Album album) {
      Intent intent = new Intent();
      // The all-albums entry has no bucket to point at, so its result carries only the name and no
      // id.
      if (!album.isAllAlbum) {
         IntentUtil.setId(intent, album.bucketId);
      }
      intent.putExtra(EXTRA_ALBUM_NAME, album.albumName);

      setResult(RESULT_OK, intent);
      finish();
   }
}

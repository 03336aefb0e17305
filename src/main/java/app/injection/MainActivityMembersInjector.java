/*
 * Static helpers that write dependencies straight into MainActivity's fields. Those fields must be
 * visible from this package for the assignments to compile.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.velrilix.lasexta.ui.main.MainActivity;

import app.analytics.OmnitureTracker;

import dagger.MembersInjector;

public abstract class MainActivityMembersInjector implements MembersInjector {
   /**
    * Sets the activity's omnitureMgr field to the tracker.
    */
   public static void injectOmnitureMgr(MainActivity activity, OmnitureTracker omnitureTracker) {
      activity.omnitureMgr = omnitureTracker;
   }

   /**
    * Stores the given ViewModelProvider.Factory in the activity's viewModelFactory field.
    */
   public static void injectViewModelFactory(MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
      activity.viewModelFactory = viewModelFactory;
   }
}

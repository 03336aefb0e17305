package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public interface MainViewModelContract {
   LiveData getContentState();
   LiveData getErrorState();
   LiveData getLoadingState();
   LiveData getNavigationEvents();
   /**
    * This is the only writable state here; the other getters return LiveData.
    */
   MutableLiveData getMutableState();
   void loadConfig();
   void navigateBack();
   void onResume();
   void refreshData();
   void reset();
}

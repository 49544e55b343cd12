package com.lorrovia.flutter.service.platform.service_platform.lanrovik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.lorrovia.flutter.service.platform.service_platform.BaseViewModel;

import gamestate.InitialState;
import gamestate.LoadGameTask;
import gamestate.ErrorState;
import gamestate.StartBackgroundTask;

import u3ad0.u4296_2;

public abstract class LanroVikViewModel extends BaseViewModel
{
    public static void startBackground(final LanroVikViewModel lanroVikViewModel)
    {
        // Launches StartBackgroundTask in the view model's scope, so it is cancelled when the model
        // is cleared.
        u4296_2.ᎍ(ViewModelKt.getViewModelScope(lanroVikViewModel), null, null, new StartBackgroundTask(lanroVikViewModel, null, null), 3);
    }

    /** Posts a new state built from the message and the optional value. */
    public final void postState(final String result, final Long seasonIndex)
    {
        // postValue is safe from background threads; only the latest posted value reaches
        // observers.
        stateLiveData.postValue(new ErrorState(result, seasonIndex));
    }

    public abstract void prepare();

    public LanroVikViewModel()
    {
        // The initial state is set before any load, so observers never see a null value.
        stateLiveData = new MutableLiveData<>(new InitialState(null));
    }

    public final void loadGame()
    {
        // Runs in viewModelScope; the subclass read the index URL set by the loader before calling
        // this.
        u4296_2.ᎍ(ViewModelKt.getViewModelScope(this), null, null, new LoadGameTask(this, null), 3);
    }

    public final MutableLiveData stateLiveData;


}

/*
 * Base view model for a game screen that holds its current state in a LiveData, starting from an
 * initial state. Loading and background work run as coroutines in the view model scope, so they
 * end when the model is cleared. postState publishes an error state and can be called off the main
 * thread because it uses postValue.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.lorrovia.flutter.service.platform.service_platform.BaseViewModel;

import gamestate.InitialState;
import gamestate.LoadGameTask;
import gamestate.ErrorState;
import gamestate.StartBackgroundTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class LanroVikViewModel extends BaseViewModel
{
    public static void startBackground(final LanroVikViewModel lanroVikViewModel)
    {
        // Launches StartBackgroundTask in the view model's scope, so it is cancelled when the model
        // is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(lanroVikViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartBackgroundTask(lanroVikViewModel, null, null));
    }

    /** Posts a new state built from the message and the optional value. */
    public final void postState(final String result, final Long seasonIndex)
    {
        // postValue hands the value to the main thread; if several are posted before it runs, only
        // the latest is delivered.
        stateLiveData.postValue(new ErrorState(result, seasonIndex));
    }

    public abstract void prepare();

    public LanroVikViewModel()
    {
        stateLiveData = new MutableLiveData<>(new InitialState(null));
    }

    public final void loadGame()
    {
        // LoadGameTask runs in the view model scope, so it is cancelled once the model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGameTask(this, null));
    }

    public final MutableLiveData stateLiveData;


}

/*
 * Connects a Flutter engine to native game screens. On engine attach it runs the registered
 * AppInitializer, keeps a ServicePlatformFlutterApi for calls back to Dart, and binds the host-API
 * message channels to this plugin. Activity attach stores the FragmentActivity that openGame
 * needs. openGame turns the JSON params into a LanroVikConfig and picks a game fragment by its
 * platform string. It fills the fragment's Bundle with BaseFragment keys, then shows the fragment
 * inside a LanroVikDialogFragment over the activity.
 */
package app.platform

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshWebFragment
import app.hotgame.HotgameFragment
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import java.util.Locale
import app.joy.JoyGameFragment
import json.GsonHolder
import app.dorviza.DorvizaGameFragment
import app.service.ServiceRegistry
import pigeon.PigeonMessageHandler
import pigeon.ServicePlatformApi
import pigeon.ServicePlatformFlutterApi
import app.platform.BaseFragment.Companion.PARAM_APP_ID
import app.platform.BaseFragment.Companion.PARAM_CURRENCY_ICON_URL
import app.platform.BaseFragment.Companion.PARAM_FULL_SCREEN
import app.platform.BaseFragment.Companion.PARAM_GAME_ID
import app.platform.BaseFragment.Companion.PARAM_GAME_URL
import app.platform.BaseFragment.Companion.PARAM_LANGUAGE
import app.platform.BaseFragment.Companion.PARAM_ROOM_ID
import app.platform.BaseFragment.Companion.PARAM_SAFE_HEIGHT
import app.platform.BaseFragment.Companion.PARAM_URL
import app.platform.BaseFragment.Companion.PARAM_USER_ID
import result.ResultHelper
import startup.AppInitializer
import app.lanrovik.dialog.LanroVikDialogFragment
import app.lanrovik.dialog.LanroVikConfig

/**
 * Flutter plugin that serves the pigeon host calls and opens game fragments in a LanroVikDialogFragment
 * over the attached activity.
 */
class ServicePlatformPlugin : FlutterPlugin, ServicePlatformApi, ActivityAware {
    lateinit var application: Application
    private var activity: FragmentActivity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        application = flutterPluginBinding.applicationContext as Application

        // If ServiceRegistry yields no initializer, initialization is skipped without error.
        ServiceRegistry.load(AppInitializer::class.java)?.initialize(application)
        // Stored in the companion, so the last engine attached replaces the instance seen by every
        // caller.
        pigeonApi = ServicePlatformFlutterApi(flutterPluginBinding.binaryMessenger)
        // Each of these channels hands this plugin and a distinct index, 0 to 2, to
        // PigeonMessageHandler. The channel names must match the Dart side exactly.
        BasicMessageChannel(
                flutterPluginBinding.binaryMessenger,
                "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi.getDeviceId",
                ServicePlatformApi.codec,
                null
        ).setMessageHandler(PigeonMessageHandler(this@ServicePlatformPlugin, 0))
        BasicMessageChannel(
                flutterPluginBinding.binaryMessenger,
                "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi.getDeviceMemoryLevel",
                ServicePlatformApi.codec,
                null
        ).setMessageHandler(PigeonMessageHandler(this@ServicePlatformPlugin, 1))
        BasicMessageChannel(
                flutterPluginBinding.binaryMessenger,
                "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi.openWebView",
                ServicePlatformApi.codec,
                null
        ).setMessageHandler(PigeonMessageHandler(this@ServicePlatformPlugin, 2))
        // Replies with a one-element list holding null, so the Dart caller still gets an answer.
        BasicMessageChannel(
                flutterPluginBinding.binaryMessenger,
                "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi.openWebView_iOS",
                ServicePlatformApi.codec,
                null
        ).setMessageHandler { _, reply ->
            // iOS-only call: nothing to do on Android
            reply.reply(listOf<Any?>(null))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Nothing to do
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        activity = binding.activity as FragmentActivity
        ResultHelper.context = activity!!.applicationContext
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Not used
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Not used
    }

    override fun onDetachedFromActivity() {
        // With no activity, openGame still builds the fragment and dialog but shows nothing.
        activity = null
    }

    fun openGame(url: String, userId: String, language: String, fullScreen: Boolean, currencyIconUrl: String?, params:String?) {

        // A null params string, or JSON that fails to parse, leaves lanroVik null. A null lanroVik
        // matches no branch below, so no game opens.
        val lanroVik:LanroVikConfig? = params?.let {
            try {
                GsonHolder.gson.fromJson(it, LanroVikConfig::class.java)
            } catch (e:IncompatibleClassChangeError){
                e.printStackTrace()
                null
            } catch (e:Exception){
                e.printStackTrace()
                null
            }
        };
        Log.d("ServicePlatformPlugin","url:$url language:$language fullScreen:$fullScreen params:$params lanroVik:$lanroVik")
        // The platform must equal the lower-case form of the constant, for example "mesh"; any
        // other value, or a null config, falls through to null.
        val fragment:BaseFragment? = if (lanroVik?.platform == "MESH".toLowerCase(Locale.ROOT)){
            MeshWebFragment().apply {
                arguments = Bundle().apply {
                    // appId, roomId and id are required here: if any one is missing, it throws
                    // NullPointerException before anything is shown.
                    putString(PARAM_APP_ID,lanroVik.appId!!);
                    // The language is upper-cased before matching, so "zh-hant" becomes "ZH-HANT"
                    // and maps to "1"; any unmatched tag maps to "2".
                    putString(PARAM_LANGUAGE,when(language.toUpperCase(Locale.ROOT)){
                        "ZH-HANT"->"1";
                        "ZH-HANS"->"0";
                        "AR"->"7";
                        "TH"->"5";
                        "MS"->"4";
                        else->"2"
                    })
                    putString(PARAM_USER_ID,userId)
                    putString(PARAM_ROOM_ID,lanroVik.roomId!!)
                    putString(PARAM_GAME_ID,lanroVik.id!!)
                    // A null resourceUrl in the config falls back to the url passed by Dart.
                    putString(PARAM_GAME_URL,lanroVik.resourceUrl?: url)
                    putInt(PARAM_SAFE_HEIGHT,lanroVik.safeHeight)
                    putBoolean(PARAM_FULL_SCREEN,fullScreen);
                    // A null currency icon URL is stored as an empty string.
                    putString(PARAM_CURRENCY_ICON_URL,currencyIconUrl?:"")
                }
            }
        }else if (lanroVik?.platform == "JOY".toLowerCase(Locale.ROOT)){
            JoyGameFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_URL,url);
                    putString(PARAM_APP_ID,lanroVik.appId!!)
                    putString(PARAM_USER_ID,userId)
                    putString(PARAM_GAME_ID,lanroVik.id!!)
                    putString(PARAM_LANGUAGE,language)
                    putString(PARAM_ROOM_ID,lanroVik.roomId)
                    // This fragment's full-screen flag is always false, whatever fullScreen is;
                    // the caller's value still reaches the dialog below.
                    putBoolean(PARAM_FULL_SCREEN,false)
                    putInt(PARAM_SAFE_HEIGHT,lanroVik.safeHeight)
                }
            }
        }else if (lanroVik?.platform == "DORVIZA".toLowerCase(Locale.ROOT)){
            // This branch puts no app or game id, and it stores the url under PARAM_GAME_URL
            // rather than PARAM_URL.
            DorvizaGameFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_LANGUAGE,language)
                    putString(PARAM_USER_ID,userId)
                    putString(PARAM_GAME_URL,url)
                    putInt(PARAM_SAFE_HEIGHT,lanroVik.safeHeight)
                    putString(PARAM_ROOM_ID,lanroVik.roomId)
                }
            }

        }else if (lanroVik?.platform == "HOTGAME".toLowerCase(Locale.ROOT)){
            HotgameFragment().apply {
                arguments = Bundle().apply {
                    // appId is not forced non-null here, so a missing one is stored as null.
                    putString(PARAM_APP_ID,lanroVik.appId)
                    putString(PARAM_LANGUAGE,language)
                    putString(PARAM_USER_ID,userId)
                    putString(PARAM_GAME_URL,url)
                    putInt(PARAM_SAFE_HEIGHT,lanroVik.safeHeight)
                    putString(PARAM_ROOM_ID,lanroVik.roomId)
                }
            }
        }else{
            null
        }
        // fullScreen reaches the dialog for every platform; no fragment means no dialog.
        val dialog:BaseDialogFragment? = fragment?.let { LanroVikDialogFragment(it,fullScreen) }
        // Shown with no tag on the activity's fragment manager; without an attached activity the
        // dialog is dropped.
        dialog?.let { it ->
            activity?.let { act->
                it.show(act.supportFragmentManager,null)
            }
        }
    }

    companion object {
        var pigeonApi: ServicePlatformFlutterApi? = null;
    }
}

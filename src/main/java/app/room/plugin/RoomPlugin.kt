/*
 * Starts and stops RoomService as a foreground service on request from Flutter over the
 * "module_room" method channel. onAttachedToEngine must run first, since it sets the context and
 * channel that the other methods use; a start call forwards its two arguments as intent extras and
 * replies with a "msg" string.
 */
package app.room.plugin

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.lorrovia.flutter.module.room.module_room.service.RoomService

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class RoomPlugin: FlutterPlugin, MethodCallHandler {
  lateinit var context: Context
  lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    // The name must match the one the Dart side uses, or its calls never reach this handler.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "module_room")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when(call.method){
      "startRoomService" -> {
        val androidNotificationChannel = call.argument<String?>("androidNotificationChannel")
        val roomName = call.argument<String?>("roomName")
        // Both arguments are required; if either is missing, the start is skipped and the fail
        // message shows it as null.
        if(androidNotificationChannel != null && roomName != null){
          // From API 34 the service is only started when RECORD_AUDIO is granted
          if (Build.VERSION.SDK_INT < 34 || ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(context, RoomService::class.java)
            intent.putExtra("androidNotificationChannel", androidNotificationChannel)
            intent.putExtra("roomName", roomName)
            // ForegroundServiceStartNotAllowedException exists only from API 31, so it is caught
            // only there; a refused start is logged and Dart is not told.
            if (Build.VERSION.SDK_INT >= 31) {
              try {
                ContextCompat.startForegroundService(context, intent)
              } catch (e: ForegroundServiceStartNotAllowedException) {
                Log.e("RoomService", e.stackTraceToString())
              }
            } else {
              ContextCompat.startForegroundService(context, intent)
            }
          }
          // Sent whenever both arguments are present, even when the permission check kept the
          // service from starting.
          result.success(mapOf("msg" to "startRoomService success androidNotificationChannel:$androidNotificationChannel" + " roomName:$roomName"))
        } else {
          result.success(mapOf("msg" to "startRoomService fail androidNotificationChannel:$androidNotificationChannel" + " roomName:$roomName"))
        }
      }
      "stopRoomService" -> {
        // Needs no arguments and reports success whether or not the service was running.
        context.stopService(Intent(context, RoomService::class.java))
        result.success(mapOf("msg" to "stopRoomService success"))
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Clears the handler so the detached engine no longer routes calls here.
    channel.setMethodCallHandler(null)
  }
}

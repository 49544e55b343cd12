/*
 * Adapts one delegate object to several callback interfaces. Each method casts delegate to the
 * type it needs, so calling a method whose type doesn't match the delegate throws
 * ClassCastException. The constructors pick the delegate: any object, a Decoder of a given length,
 * a BarcodeEncoder, a UUID, or the result of ByteCodec.decode through fromBytes. The methods hand
 * off a downloaded game, encode UPC-A through EAN-13, set the video resize mode, announce a
 * rendered first frame, and look up dynamic text and images by key.
 */
package workmanager.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;

import app.core.ProductDetails;
import app.render.FetchResource;
import app.zalnotia.ZalnoTiaImage;
import app.zalnotia.ZalnoTiaText;
import app.zalnotia.ZalnoTiaView;
import app.rominfo.Log2;
import executors.ExecutorHolder;
import analytics.EventLogger;
import barcode.BarcodeFormat;
import barcode.Writer;
import decoding.Decoder;
import download.NetworkRequester;
import encoding.BarcodeEncoder;
import frames.FrameListener;
import keys.KeyAccess;
import video.ResizeMode;
import video.VideoRenderer;
import bytes.ByteCodec;
import surface.SurfaceListener;
import playback.FirstFrameEvent;
import app.dispatch5.DispatchTask;
import events.EventDispatcher;
import matrix.BitMatrix;
import games.GamePackage;

public final class GameDownloadHandler implements NetworkRequester, Writer, FrameListener, SurfaceListener, ResizeMode, FetchResource
{

    public final Object delegate;

    public GameDownloadHandler(Object delegate)
    {
        this.delegate = delegate;
    }

    public GameDownloadHandler(int length)
    {
        this.delegate = new Decoder(length);
    }

    public GameDownloadHandler()
    {
        this.delegate = new BarcodeEncoder(0);
    }

    public GameDownloadHandler(UUID uuid, int version, byte[] data)
    {
        this.delegate = uuid;
    }

    public static GameDownloadHandler fromBytes(byte[] bytes, KeyAccess key)
    {
        // A null key is rejected before any bytes are decoded.
        if (key == null)
            throw new NullPointerException("SecretKeyAccess required");
        return new GameDownloadHandler(ByteCodec.decode(bytes));
    }

    @Override
    public void onDownloadSuccess(File file, long size, Object headers, ProductDetails responseBody)
    {
        // A missing file or headers that aren't a GamePackage still complete responseBody, with
        // null, so the caller is never left waiting.
        if (file == null || !(headers instanceof GamePackage))
        {
            responseBody.complete(null);
            return;
        }
        Log2.d("RealSudGamePackageManager", "processor onDownloadSuccess");
        GamePackage pkg = (GamePackage) headers;
        // The downloaded size is recorded on the package before it goes to the background task.
        pkg.size = size;
        // The rest of the work runs on the shared executor, so this callback returns at once. The
        // task gets this handler, the file, the package and responseBody.
        ExecutorHolder.executor.execute(new DispatchTask(11, this, file, pkg, responseBody));
    }

    @Override
    public void logEvent(Bundle params)
    {
        ((EventLogger) delegate).logEvent("clx", "_ae", params);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints)
    {
        // A 12-digit UPC-A such as "012345678905" becomes the 13-digit EAN-13 "0012345678905".
        if (format == BarcodeFormat.UPC_A)
        {
            // UPC-A is encoded as EAN-13 with a leading zero
            String extended = ("0" + contents);
            return ((BarcodeEncoder) delegate).encode(extended, BarcodeFormat.EAN_13, hints);
        }
        // Any other format is refused.
        throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
    }

    @Override
    public void configure()
    {
        ((VideoRenderer) delegate).setMode(0, 1);
    }

    @Override
    public void onRenderedFirstFrame()
    {
        VideoRenderer renderer = (VideoRenderer) delegate;
        // The event carries the surface the renderer is drawing to, which stays in use.
        Surface surface = renderer.surface;
        EventDispatcher dispatcher = renderer.eventDispatcher;
        Handler handler = dispatcher.handler;
        // Without a handler no event is posted, but the renderer is still marked as having drawn
        // its first frame.
        if (handler != null)
        {
            // The event is stamped with the monotonic time at which the first frame was reported.
            long shutterPositionMs = SystemClock.elapsedRealtime();
            handler.post(new FirstFrameEvent(dispatcher, surface, shutterPositionMs));
        }
        renderer.renderedFirstFrame = true;
    }

    /** The EVA renderer asks for a dynamic text: the one that setText stored under the key. */
    @Override
    public String fetchText(String key)
    {
        List<?> texts = ((ZalnoTiaView) delegate).getTexts();
        // A null list is treated as empty, so the result is null; with duplicate keys the first
        // match wins.
        for (Object text : texts == null ? List.of() : texts)
        {
            if (((ZalnoTiaText) text).getKey().equals(key))
                return ((ZalnoTiaText) text).getText();
        }
        return null;
    }

    /** The EVA renderer asks for a dynamic image: the file that setImage stored under the key. */
    @Override
    public Bitmap fetchImage(String key)
    {
        List<?> images = ((ZalnoTiaView) delegate).getImages();
        for (Object image : images == null ? List.of() : images)
        {
            if (((ZalnoTiaImage) image).getKey().equals(key))
                return BitmapFactory.decodeFile(((ZalnoTiaImage) image).getPath());
        }
        return null;
    }
}

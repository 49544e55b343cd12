/*
 * Unpacks a downloaded game archive into a work directory, copies the result into the game
 * directory, and points the view model at the game's web-mobile index page before asking it to
 * load. As a coroutine body, create builds a fresh copy bound to a continuation and invoke runs
 * that copy straight through, since invokeSuspend never suspends. Any failure is reported through
 * postState. In finally, the archive and the work directory are deleted and the model's
 * downloading flag is cleared.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh;

import java.io.File;

import app.util2.ReflectUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import unpack.FileUnpacker;

public final class MeshGameLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final MeshGameViewModel model;

    public final File zipFile;

    public final File unzipDir;
    public final File gameDir;

    public MeshGameLoadCoroutine(File zipFile, File unzipDir, File gameDir, MeshGameViewModel model, Continuation completion)
    {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2,completion);
        this.zipFile = zipFile;
        this.unzipDir = unzipDir;
        this.gameDir = gameDir;
        this.model = model;
    }

    @Override
    public final Object invoke(Object scope, Object completion)
    {
        ((MeshGameLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion)
    {
        return new MeshGameLoadCoroutine(this.zipFile, this.unzipDir, this.gameDir, this.model, completion);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        File gameDir = this.gameDir;
        File zipFile = this.zipFile;
        MeshGameViewModel model = this.model;
        File unzipDir = this.unzipDir;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any work starts.
        ResultKt.throwOnFailure(result);

        try {
            FileUnpacker fileUnpacker = new FileUnpacker(zipFile);
            // Unpacking must finish before the copy, or an incomplete tree would reach gameDir.
            fileUnpacker.unpack(unzipDir.getAbsolutePath());
            ReflectUtil.copyDirectory(unzipDir, gameDir);
            model.indexUrl = "file:///" + gameDir.getCanonicalPath() + "/web-mobile/index.html";
            model.loadGame();
        } catch (Exception e) {
            model.postState(e.toString(), null);
        } finally {
            // Runs on success and failure alike: the zip and the unzip dir are removed and
            // downloading reset so a new load can start.
            ReflectUtil.INSTANCE.deleteFile(zipFile);
            ReflectUtil.deleteRecursively(unzipDir);
            model.downloading = false;
        }

        return Unit.INSTANCE;
    }
}

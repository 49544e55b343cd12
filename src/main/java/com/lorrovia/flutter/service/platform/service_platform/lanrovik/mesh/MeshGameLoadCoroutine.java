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
    public final MeshGameViewModel that;

    public final File workDir;

    public final File archiveFile;
    public final File outputDir;

    public MeshGameLoadCoroutine(File workDir, File gameDir, File indexDir, MeshGameViewModel model, Continuation completion)
    {
        // Arity 2 matches invoke taking a scope and a continuation.
        super(2,completion);
        this.workDir = workDir;
        this.archiveFile = gameDir;
        this.outputDir = indexDir;
        this.that = model;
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
        return new MeshGameLoadCoroutine(this.workDir, this.archiveFile, this.outputDir, this.that, completion);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        File indexDir = this.outputDir;
        File workDir = this.workDir;
        MeshGameViewModel model = this.that;
        File gameDir = this.archiveFile;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered by the resumed continuation before any file work starts.
        ResultKt.throwOnFailure(result);

        try {
            FileUnpacker fileUnpacker = new FileUnpacker(workDir);
            // Unpacking must finish before the copy, or an incomplete tree would reach indexDir.
            fileUnpacker.unpack(gameDir.getAbsolutePath());
            ReflectUtil.copyDirectory(gameDir, indexDir);
            model.indexUrl = "file:///" + indexDir.getCanonicalPath() + "/web-mobile/index.html";
            model.loadGame();
        } catch (Exception e) {
            // Any unpack, copy or path failure is posted as a state message with no value instead
            // of propagating.
            model.postState(e.toString(), null);
        } finally {
            // Runs on success and failure alike: temp dirs are removed and isLoading reset so a
            // new load can start.
            ReflectUtil.INSTANCE.deleteFile(workDir);
            ReflectUtil.deleteRecursively(gameDir);
            model.downloading = false;
        }

        return Unit.INSTANCE;
    }
}

/*
 * Runs one deferred action chosen by the kind code fixed at construction, casting the single
 * payload to the type that kind expects. The actions include deleting a folder's contents, moving
 * a user's tmp directory aside for deletion, and bottom sheet and text field view actions. Others
 * report media player start and progress, fade out an animator, start a RecyclerView's pending
 * item animations, check a staggered grid for gaps, or run a repeating download timeout check.
 * Kinds 1 and 9 queue further instances of this class themselves.
 */
package app.task2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import recycling.RecyclerView;
import recycling.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.internal.u3050_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import tech.renlefen.mgp.logger.SudLogger;

import sheets.SheetController;

import android.media.MediaPlayer;

import app.recording.PlayerCallback;

import app.recording.LogLevel;

import app.recording.PlayerEngine;

import recycling.AlphaFadeListener;
import recycling.ChangeInfo;
import recycling.FadeAnimator;
import recycling.ItemAnimatorBase;
import recycling.ItemChangeRunnable;
import recycling.MoveInfo;
import recycling.DefaultItemAnimator;
import recycling.ViewHolderInfo;

import download.DownloadSession;
import download.DownloadTask;

import u3ea3.u16bb_2;

import app.format.TextFormat;

import app.util2.ProgressTimerTask;
import app.util2.ReflectUtil;

import app.rominfo.Log2;

/* Runnable that performs one of several deferred actions, selected by kind, on its payload. */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 11 have their own cases, and any other value takes
     * the default branch.
     */
    public final int kind;

    /**
     * Its runtime type must match what the chosen kind casts it to, or run throws
     * ClassCastException. Kind 9 stores a WeakReference to the download task here.
     */
    public final Object payload;

    @Override
    public final void run() {
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // Kind 0 takes a folder path string and hands it to
                // ReflectUtil.deleteFolderChildren.
                ReflectUtil.deleteFolderChildren((String) payload);
                return;
            case 1:
                FstAppProvider appProvider = (FstAppProvider) payload;
                Locale locale = Locale.US;
                String appId = appProvider.appId;
                long userId = appProvider.userId;
                // For appId a1 and userId 7, the path is the prefix built by TextFormat.join
                // followed by 7/data/a1/7/tmp. The clean directory is
                // sud/mgp/user/a1/7/data_clean_tmp.
                String curUserTmpPath = TextFormat.join("sud/mgp/user/", appId, "/") + userId + "/data/" + appId + "/" + userId + "/tmp";
                String curUserCleanTmpPath = "sud/mgp/user/" + appProvider.appId + "/" + userId + "/data_clean_tmp";
                // The current time in milliseconds names a fresh subdirectory, so each move gets
                // its own target inside the clean directory.
                String cleanTmpPathDir = curUserCleanTmpPath + "/" + System.currentTimeMillis();
                Context context = appProvider.context;
                String dataDirCleanRenameTmpPathAbsoluteStr = new File(context.getFilesDir(), curUserCleanTmpPath).getAbsolutePath();
                // The clean directory must exist before renameTo, because the rename target lives
                // inside it.
                ReflectUtil.ensureDirectory(dataDirCleanRenameTmpPathAbsoluteStr);
                // Moving the tmp tree out frees the tmp path at once, while the deletion runs
                // later on the executor. A failed rename is only logged.
                if(new File(context.getFilesDir(), curUserTmpPath).renameTo(new File(context.getFilesDir(), cleanTmpPathDir))) {

                }else{
                    SudLogger.e(FstAppProvider.TAG, "renameTo tmp failed");
                }
                // Kind 0 is queued on the clean directory path even when the rename failed.
                FstAppProvider.executor.execute(new DeferredTask(dataDirCleanRenameTmpPathAbsoluteStr, 0));
                return;
            case 2:
                u3050_2 sheetTask = (u3050_2) payload;
                // Kind 2 resets a boolean on the payload before either branch is checked. When
                // neither condition holds, nothing else happens.
                sheetTask.ㅣ = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetTask.ἶ;
                u16bb_2 viewDragHelper = bottomSheetBehavior.ஞ;
                if (viewDragHelper != null && viewDragHelper.ऌ()) {
                    sheetTask.ᄅ(sheetTask.ᄅ);
                    return;
                } else if (bottomSheetBehavior.㶎 == 2) {
                    bottomSheetBehavior.చ(sheetTask.ᄅ);
                    return;
                } else {
                    return;
                }
            case 3:
                ((SheetController) payload).refresh();
                return;
            case 4:
                // Kind 4 reports the start of playback. If reading the duration throws, the
                // exception is printed and a duration of 0 is sent.
                PlayerEngine meshGameLoader = (PlayerEngine) payload;
                long durationMs = 0;
                try {
                    durationMs = meshGameLoader.mediaPlayer.getDuration();
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
                PlayerCallback eventChannel = ((PlayerEngine) this.payload).eventChannel;
                HashMap hashMap = new HashMap();
                // The event carries the duration narrowed to int and the channel's current state,
                // under the keys duration and state.
                hashMap.put("duration", Integer.valueOf((int) durationMs));
                hashMap.put("state", eventChannel.getState());
                eventChannel.sendEvent("startPlayerCompleted", hashMap);
                return;
            case 5:
                try {
                    // Kind 5 takes a ProgressTimerTask whose own payload is the PlayerEngine; both
                    // locals refer to that same engine.
                    PlayerEngine meshGameLoader2 = (PlayerEngine) ((ProgressTimerTask) payload).payload;
                    PlayerEngine meshGameLoader3 = (PlayerEngine) ((ProgressTimerTask) payload).payload;

                    MediaPlayer metadataReader = meshGameLoader2.mediaPlayer;
                    // Without a MediaPlayer, no progress is sent and this tick does nothing.
                    if (metadataReader != null) {
                        long currentPosition = metadataReader.getCurrentPosition();
                        long duration = meshGameLoader3.mediaPlayer.getDuration();
                        long total = 0;
                        // The position is capped at the duration: a position of 5200 with a
                        // duration of 5000 reports 5000.
                        if (currentPosition > duration) {
                            total = duration;
                        } else {
                            total = currentPosition;
                        }
                        meshGameLoader3.eventChannel.updateProgress(total, duration);
                    }
                    return;
                } catch (Exception e2) {
                    // Any failure while reading the player is logged at DBG level. The player is
                    // then stopped, and stopPlayerCompleted is sent with both flags true.
                    PlayerEngine meshGameLoader4 = (PlayerEngine) ((ProgressTimerTask) payload).payload;
                    meshGameLoader4.eventChannel.log(LogLevel.DBG, "Exception: " + e2.toString());
                    PlayerEngine meshGameLoader5 = (PlayerEngine) ((ProgressTimerTask) payload).payload;
                    meshGameLoader5.stopPlayer();
                    meshGameLoader5.eventChannel.sendEventFlags("stopPlayerCompleted", true, true);
                    return;
                }
            case 6:
                FadeAnimator fadeAnimator = (FadeAnimator) payload;
                int i = fadeAnimator.state;
                ValueAnimator valueAnimator = fadeAnimator.animator;
                // State 1 cancels the running animator first, and state 2 fades from where it
                // stands. Any other state leaves the animator alone.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // State 3 marks the fade out, which runs from the current value down to 0 over 500
                // ms. The animator must hold a Float value for the cast to succeed.
                fadeAnimator.state = 3;
                Object animatedValue = valueAnimator.getAnimatedValue();
                valueAnimator.setFloatValues(((Float) animatedValue).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 7:
                // Kind 7 starts the pending item animations of the RecyclerView's
                // DefaultItemAnimator: removals first, then changes and moves, then additions.
                RecyclerView recyclerView = (RecyclerView) payload;
                ItemAnimatorBase itemAnimatorBase = recyclerView.mItemAnimator;
                if (itemAnimatorBase != null) {
                    DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimatorBase;
                    ArrayList arrayList = animator.pendingRemovals;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = animator.pendingChanges;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = animator.pendingMoves;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = animator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ViewHolderInfo viewHolderInfo = (ViewHolderInfo) it.next();
                            View view = viewHolderInfo.view;
                            ViewPropertyAnimator animate = view.animate();
                            animator.removing.add(viewHolderInfo);
                            // Each removal starts at once, fading its view to alpha 0 over
                            // removeDuration, and is added to the removing list.
                            animate.setDuration(animator.removeDuration).alpha(0.0f).setListener(new AlphaFadeListener(animator, viewHolderInfo, animate, view)).start();
                        }
                        arrayList.clear();
                        if (!isEmpty2) {
                            // The pending list is copied into a batch recorded in changeLists and
                            // then cleared, so new requests can build up while this batch waits.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            animator.changeLists.add(arrayList5);
                            arrayList2.clear();
                            ItemChangeRunnable itemChangeRunnable = new ItemChangeRunnable(animator, arrayList5, 0);
                            // When removals exist, changes wait removeDuration, posted on the
                            // first change's view; otherwise they run at once. Moves below follow
                            // the same rule.
                            if (!isEmpty) {
                                View view1 = ((ChangeInfo) arrayList5.get(0)).holder.view;
                                view1.postOnAnimationDelayed(itemChangeRunnable, animator.removeDuration);
                            } else {
                                itemChangeRunnable.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            animator.moveLists.add(arrayList6);
                            arrayList3.clear();
                            ItemChangeRunnable itemChangeRunnable2 = new ItemChangeRunnable(animator, arrayList6, 1);
                            if (!isEmpty) {
                                View view2 = ((MoveInfo) arrayList6.get(0)).holder.view;
                                view2.postOnAnimationDelayed(itemChangeRunnable2, animator.removeDuration);
                            } else {
                                itemChangeRunnable2.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            animator.additionLists.add(arrayList7);
                            arrayList4.clear();
                            ItemChangeRunnable itemChangeRunnable3 = new ItemChangeRunnable(animator, arrayList7, 2);
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                itemChangeRunnable3.run();
                            } else {
                                long removeDelay = animator.removeDuration;
                                if (isEmpty) {
                                    removeDelay = 0;
                                }
                                long changeDelay = animator.changeDuration;
                                if (isEmpty2) {
                                    changeDelay = 0;
                                }
                                long moveDelay = animator.moveDuration;
                                if (isEmpty3) {
                                    moveDelay = 0;
                                }
                                long max = Math.max(changeDelay, moveDelay);
                                // Additions wait for removals plus the longer of changes and
                                // moves, each counted only if its list had items. With remove 120,
                                // change 250 and no moves, the delay is 120 + 250 = 370.
                                long totalDelay = removeDelay + max;
                                View view3 = ((ViewHolderInfo) arrayList7.get(0)).view;
                                view3.postOnAnimationDelayed(itemChangeRunnable3, totalDelay);
                            }
                        }
                    }
                }
                // The posted-runner flag is cleared on every path, including when the view has no
                // item animator.
                recyclerView.mPostedAnimatorRunner = false;
                return;
            case 8:
                ((StaggeredGridLayoutManager) payload).checkForGaps();
                return;
            case 9:
                // The weak reference lets the download task be collected while a check is pending.
                // A collected or stopped task ends the chain of checks.
                DownloadTask downloadTask = (DownloadTask) ((WeakReference) payload).get();
                if (downloadTask != null && downloadTask.isRunning()) {
                    // More than 60000 ms since startTime, in either direction because of Math.abs,
                    // counts as a timeout. The task then fails with -10302, pending session
                    // entries are cleared and the downloader is cancelled, with no further check
                    // scheduled.
                    if (Math.abs(System.currentTimeMillis() - downloadTask.startTime) > 60000) {
                        Log2.warn("SudDownloadTask", "download timeout");
                        SudLogger.d(DownloadTask.TAG, "download timeout");
                        downloadTask.fail(-10302, "download timeout");
                        DownloadSession downloadSession = downloadTask.session;
                        if (downloadSession != null) {
                            downloadSession.pendingEntries.clear();
                        }
                        downloadTask.downloader.cancel();
                        return;
                    }
                    // Otherwise the state is reset, and a new kind 9 task replaces timeoutTask and
                    // is posted on the task's handler 60 seconds later. Checks therefore repeat
                    // while the download runs.
                    downloadTask.resetState();
                    DeferredTask timeoutTask = new DeferredTask(downloadTask);
                    downloadTask.timeoutTask = timeoutTask;
                    Handler handler = downloadTask.handler;
                    handler.postDelayed(downloadTask.timeoutTask, 60000L);
                    return;
                }
                return;
            case 10:
                View view = ((TextInputLayout) payload).ⳓ.చ;
                // Kind 10 clicks a view taken from the TextInputLayout, then jumps its drawables
                // straight to their current state.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 11:
                // Kind 11 rethrows its payload, which must be an Exception, wrapped in a
                // RuntimeException on whichever thread runs this task.
                throw new RuntimeException((Exception) payload);
            default: {
                // Every unlisted kind casts its payload to u16bb_2 and calls one of its methods
                // with 0.
                u16bb_2 dragHelper = (u16bb_2) payload;
                dragHelper.ݤ(0);
                return;
            }
        }
    }

    /**
     * The argument order is payload first, then kind; no kind is validated here.
     */
    public DeferredTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Builds a kind 9 timeout check that holds the download task only weakly.
     */
    public DeferredTask(DownloadTask downloadTask) {
        kind = 9;
        payload = new WeakReference(downloadTask);
    }
}

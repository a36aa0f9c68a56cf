/*
 * Shows an audio preview dialog backed by one MediaPlayer. The constructor inflates the views and
 * wires the listeners, and playAudio loads a file or document path, prepares it in the background
 * and shows the dialog. When preparation ends, onPrepared starts playback and a 500 ms RxJava
 * timer that copies the position into the seek bar and time text. The play button pauses or
 * resumes the audio and the timer together, and releasing the seek bar seeks. Dismissing the
 * dialog releases the player, so the next playAudio builds a new one. The log calls cast the
 * context to Activity, so it must be one.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AudioPreviewDialog {
    public AlertDialog dialog;
    public TextView audioInfoText;
    public ImageView playButton;
    public SeekBar progressBar;
    public TextView progressText;
    public Context context;
    public TextView totalTimeText;
    public TextView audioNameText;
    /**
     * Null before the first playAudio and after stopPlayback, which is why the button and seek
     * handlers check it first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Handle of the running progress timer, which cancelTimer disposes.
     */
    public Disposable disposable;

    public AudioPreviewDialog(Context context) {
        this.context = context;
        initViews();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dia_audition, null);

        audioNameText =  view.findViewById(R.id.tv_audio_name);
        audioInfoText =   view.findViewById(R.id.tv_audio_info);
        playButton =   view.findViewById(R.id.iv_btn_play);
        progressBar =   view.findViewById(R.id.seekbar_schedule);
        progressText =  view.findViewById(R.id.tv_schedule);

        ImageView cancelButton =   view.findViewById(R.id.iv_cancel);
        totalTimeText =  view.findViewById(R.id.tv_total_time);

        cancelButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.dismiss();
                    // The dismiss listener also calls stopPlayback. A repeated call does nothing
                    // once the player is null.
                    stopPlayback();
            }
        });


        playButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Does nothing before the first playAudio or after the dialog has released the
                // player.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        playButton.setImageResource(R.drawable.dialog_play);
                        mediaPlayer.pause();
                       // The timer stops with the audio, so a paused player is not polled.
                       cancelTimer();
                    } else {
                        playButton.setImageResource(R.drawable.dialog_pause);
                        mediaPlayer.start();
                        startTimer(mediaPlayer);
                    }
                }
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts. The value is in milliseconds because the bar's
                // max is the duration, and progress set by the timer never reaches this path.
                seekTo(seekBar.getProgress(),mediaPlayer);
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.setOnDismissListener(dialogInterface -> {
            onDialogDismiss(dialogInterface);
        });


    }

    public void playAudio(String name ,String audioPath,String extension) {
        audioNameText.setText(name);
        // The pause icon is shown up front because playback starts by itself once preparation
        // succeeds.
        playButton.setImageResource(R.drawable.dialog_pause);
        progressBar.setProgress(0);
        audioInfoText.setText("格式："+FileNameUtils.getExtension(audioPath));
        progressText.setText("");

        // The player is reused between calls, and reset below returns it to the idle state so that
        // a new data source can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        mediaPlayer.setOnCompletionListener(mp -> {
            onPlaybackCompleted(mp);
        });


        try {
            mediaPlayer.reset();

            if (UriUtils.isDocumentPath( audioPath)) {
                DocumentFile documentFile = DocumentFileUtils.getDocumentFile(context,audioPath);
                mediaPlayer.setDataSource(context,documentFile.getUri());
            } else {
                // The stream is closed as soon as setDataSource returns, and only its descriptor
                // is handed to the player.
                try (FileInputStream fis = new FileInputStream(new File(audioPath))) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            }
            // Preparation runs in the background, and onPrepared continues once it finishes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                onPrepared(audioPath, mp);
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogFileUtils.writeLog((Activity) getContext(), new File(audioPath), "音频文件查看：查看失败:"+what);

                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which resets the button and progress.
                    return false;
                }
            });
        } catch (Exception e) {
            ToastUtils.show("播放文件异常");
            LogFileUtils.writeLog((Activity) getContext(), new File(audioPath), "音频文件查看：查看失败:"+e.getMessage());

            // On any setup failure the dialog is not shown.
            return;
        }

        dialog.show();
    }
    private void onPrepared(String audioPath, MediaPlayer mp) {
        totalTimeText.setText(TimeFormatUtils.formatDuration(mp.getDuration()));
        // The max and the progress are both in milliseconds, matching getCurrentPosition in
        // updateProgress.
        progressBar.setMax(mp.getDuration());
        progressBar.setProgress(0);
        // Clears any timer left from a previous file before starting a new one.
        cancelTimer();
        mp.start();
        startTimer(mp);
        LogFileUtils.writeLog((Activity) getContext(), new File(audioPath), "音频文件查看：查看成功");
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        playButton.setImageResource(R.drawable.dialog_play);
        progressBar.setProgress(0);
        // Only the display is reset, so pressing play afterwards calls start on the completed
        // player.
        progressText.setText("00:00");
        cancelTimer();
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        stopPlayback();
    }




    /**
     * Releases the player in any state; only a playing one is stopped first, as stop throws while
     * it is still preparing or after an error. Nulling the field makes the next playAudio create a
     * new player.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {

            cancelTimer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    // Refreshes the playback position every 500 ms on the main thread; errors are ignored.
    public final void startTimer(MediaPlayer mp) {
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateProgress(mp, aLong),throwable -> { });
    }
    public final void cancelTimer() {
        // Does nothing if no timer was started or if it is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    private void updateProgress(MediaPlayer mp, Long aLong) throws Exception {
        if (mp != null) {
            progressText.setText(TimeFormatUtils.formatDuration(mp.getCurrentPosition()));
            progressBar.setProgress(mp.getCurrentPosition());
        }
    }

    public void seekTo(int position,MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Base type for seek bar events, each exposing the SeekBar it came from.
 */
package cn.tortavan.unzip.rar;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

public abstract class SeekBarChangeEvent {

  @NonNull public abstract SeekBar view();


}

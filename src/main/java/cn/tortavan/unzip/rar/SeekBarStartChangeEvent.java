/*
 * Value object for the start of a seek bar touch, holding the non-null SeekBar it came from.
 * Equality compares only the view, against any BaseSeekBarStartChangeEvent. The hash mixes the
 * view's hash with a constant, so equal events hash alike.
 */
package cn.tortavan.unzip.rar;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SeekBarStartChangeEvent extends BaseSeekBarStartChangeEvent {

  public final SeekBar view;

  public SeekBarStartChangeEvent(SeekBar view) {
    Objects.requireNonNull(view, "Null view");
    this.view = view;
  }

  @Override
  @NonNull public SeekBar view() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BaseSeekBarStartChangeEvent) {
      SeekBarChangeEvent event = (BaseSeekBarStartChangeEvent) o;
      return view.equals(event.view());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return view.hashCode() ^ 0xf4243;
  }

  @Override
  public String toString() {
    return "SeekBarStartChangeEvent{view=" + view + "}";
  }
}

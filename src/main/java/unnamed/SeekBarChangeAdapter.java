/*
 * Reduces seek bar listening to two hooks. Every progress change is passed on with the bar's
 * maximum, and releasing the thumb sends a final update followed by onSeekFinished.
 */
package unnamed;

import android.widget.SeekBar;

public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    /**
     * Also fires for changes made in code, because fromUser is ignored.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onProgressUpdate(progress, seekBar.getMax());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        onProgressUpdate(seekBar.getProgress(), seekBar.getMax());
        onSeekFinished();
    }

    protected abstract void onProgressUpdate(int progress, int max);

    protected abstract void onSeekFinished();
}

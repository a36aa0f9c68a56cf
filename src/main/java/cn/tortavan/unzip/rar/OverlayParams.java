package cn.tortavan.unzip.rar;

import android.opengl.EGLContext;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.overlay.Overlay;
import com.otaliastudios.cameraview.video.encoding.VideoConfig;

public class OverlayParams extends VideoConfig {

    public com.otaliastudios.cameraview.overlay.OverlayDrawer drawer;
    public Overlay.Target target;
    public int zIndex;
    public int width;
    public float offsetX;
    public float opacity;
    public EGLContext eglContext;

    @NonNull
    public OverlayParams copy() {
        OverlayParams copy = new OverlayParams();
        // copy(copy) fills the base-class fields first. The assignments below share object references
        // such as drawer and eglContext with the copy; they are not duplicated.
        copy(copy);
        copy.zIndex = this.zIndex;
        copy.drawer = this.drawer;
        copy.target = this.target;
        copy.width = this.width;
        copy.offsetX = this.offsetX;
        copy.opacity = this.opacity;
        copy.eglContext = this.eglContext;
        return copy;
    }

    /**
     * An overlay is present only while drawer is set; target, size and opacity are not checked.
     */
    public boolean hasOverlay() {
        return drawer != null;
    }
}

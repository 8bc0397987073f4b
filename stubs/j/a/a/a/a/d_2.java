// Stand-in for GPUImage's queued point setter (obfuscated j.a.a.a.a.d_2): sets a vec2 uniform to a point when run on the GL thread.
package j.a.a.a.a;

import android.graphics.PointF;
import android.opengl.GLES20;

public class d_2 implements Runnable {
    private final PointF point;
    private final int location;

    public d_2(c_2 filter, PointF point, int location) {
        this.point = point;
        this.location = location;
    }

    @Override
    public void run() {
        GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
    }
}

package api.h5tbx;

import android.content.Context;

import com.dt.h5toolbox.Kh5elf;

/**
 * Default implementation named by Router_H5tbx.clazz: the H5 box of com.dt.h5toolbox.
 */
public class H5tbx_API extends Router_H5tbx {

    @Override
    public void jump2H5Box(Context context, int jumpType) {
        Kh5elf.INSTANCE.jump2H5Box(context, jumpType);
    }
}

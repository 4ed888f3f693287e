package com.cmic.sso.sdk.d.a;

import java.io.IOException;

/**
 * Description : 异常类
 */
public final class To1cIEZwxL extends IOException
{
    public To1cIEZwxL(String errorMessage)
    {
        super(errorMessage);
    }
}

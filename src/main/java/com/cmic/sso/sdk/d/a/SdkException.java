/*
 * An IOException subtype that carries a message and no cause.
 */
package com.cmic.sso.sdk.d.a;

import java.io.IOException;

/**
 * Description : 异常类
 */
public final class SdkException extends IOException
{
    public SdkException(String errorMessage)
    {
        super(errorMessage);
    }
}

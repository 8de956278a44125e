package unnamed;

import java.io.IOException;

/**
 * A server call whose HTTP response still has to be turned into the call's result.
 */
public abstract class OkHttpCall implements retrofit2.Call {
    public abstract retrofit2.Response parseResponse(okhttp3.Response response) throws IOException;

    @Override
    public abstract OkHttpCall clone();
}

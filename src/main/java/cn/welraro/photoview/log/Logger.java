package cn.welraro.photoview.log;

/**
 * Declares five method names, each in two forms: one taking a tag and a message, and one also
 * taking a Throwable. Every method returns an int.
 */
public interface Logger {
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);
}

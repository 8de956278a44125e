/*
 * Declares two shared decode option keys, each built by tb1.a from a default value and a unique
 * key string.
 */
package unnamed;

public abstract class GifOptions {
  public static final tb1 DECODE_FORMAT =
      tb1.a(ImageDecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  public static final tb1 DISABLE_ANIMATION = tb1.a(
      Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}

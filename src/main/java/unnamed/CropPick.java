package unnamed;

/**
 * A pick of the image to crop: the holder of the crop screen, and the camera's file used when
 * the pick returns no image.
 */
public abstract class CropPick {
    public Object holder;
    public Object fallbackUri;
}

package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Листенер анимированных преобразований FAB.
 *
 * <p>На каждом кадре анимации обновляет прозрачность и масштаб FAB,
 * а также пересчитывает матрицу его изображения.
 */
public final class FabTransformListener implements ValueAnimator.AnimatorUpdateListener {

    /** Объект, владеющий FAB. */
    public final FabTransformHost host;

    /** Начальный и конечный уровни альфа-канала FAB. */
    public final float startAlpha;
    /**
     * Alpha, scale and translation are each interpolated from start to end by the animator's
     * progress.
     */
    public final float endAlpha;

    /** Начальные значения масштаба FAB и общее конечное значение. */
    public final float startScaleX;
    public final float endScaleX;
    public final float startScaleY;

    /** Начальное и конечное значение, передаваемое в матрицу FAB. */
    public final float startTranslation;
    public final float endTranslation;

    /** Контейнер матрицы трансформации FAB. */
    public final Matrix matrix;

    /**
     * Создаёт экземпляр листенера.
     *
     * @param host            объект, владеющий FAB
     * @param startAlpha      начальный уровень альфа-канала
     * @param endAlpha        конечный уровень альфа-канала
     * @param startScaleX     начальное значение масштаба по оси X
     * @param endScaleX       конечное значение масштаба (по обеим осям)
     * @param startScaleY     начальное значение масштаба по оси Y
     * @param startTranslation начальное значение для матрицы
     * @param endTranslation   конечное значение для матрицы
     * @param m               контейнер матрицы трансформации
     */
    public FabTransformListener(
            FabTransformHost host,
            float startAlpha, float endAlpha,
            float startScaleX, float endScaleX, float startScaleY,
            float startTranslation, float endTranslation, Matrix m) {
        this.host = host;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.matrix = m;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; anything else throws ClassCastException here.
        float progress = (Float) animator.getAnimatedValue();
        FabTransformHost host = this.host;
        FloatingActionButton fab = host.fab;
        // Alpha interpolates only over the 0.0–0.2 part of progress, so it finishes early while
        // scale keeps changing.
        fab.setAlpha(AnimationUtils2.lerpInRange(this.startAlpha, this.endAlpha, 0.0F, 0.2F, progress));
        fab.setScaleX(AnimationUtils2.lerp(this.startScaleX, this.endScaleX, progress));
        // Y also ends at endScaleX, so both axes finish at the same scale even when they start
        // differently.
        fab.setScaleY(AnimationUtils2.lerp(this.startScaleY, this.endScaleX, progress));
        // The host keeps the current translation so it can be read outside the animation.
        host.translation =AnimationUtils2.lerp(
                this.startTranslation, this.endTranslation, progress);
        float translation2 =
                AnimationUtils2.lerp(this.startTranslation, this.endTranslation, progress);
        // The same Matrix instance is filled and reused on every frame, so frames allocate no new
        // matrix.
        Matrix outMatrix = this.matrix;
        host.applyMatrix(translation2, outMatrix);
        fab.setImageMatrix(outMatrix);
    }
}

package hong.specialEffects.wheel;

/**
 * 复制的 WheelView，目前为空类
 */
public class CopyOfWheelView {}

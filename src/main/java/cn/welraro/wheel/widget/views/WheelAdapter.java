package cn.welraro.wheel.widget.views;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * 返回项目数
     *
     * @return 项目数
     */
    public int getItemsCount();

    /**
     * 返回指定项目
     * @param index 项目索引
     * @return 指定项目的文本
     */
    public String getItem(int index);
    
    /**
     * 返回项目的最大长度
     * @return 最大长度
     */
    public int getMaximumLength();
}

/*
 * Lets a result page report back to its PlotsResultDialog: updateInputState toggles pager swiping
 * and can close the dialog, and onImageSelected records the chosen URL.
 */
package app.ui2

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.model.event.RefreshGenerateImageEvent

/**
 * 生图结果回调助手
 * 处理生图结果接收和状态管理功能
 *
 */
class ImageResultCallback(
    private val dialog: PlotsResultDialog
) {
    /**
     * 更新用户输入状态和对话框状态
     *
     * @param enable 是否启用输入
     * @param closeDialog 是否关闭对话框
     */
    fun updateInputState(enable: Boolean, closeDialog: Boolean) {
        dialog.binding.pager.isUserInputEnabled = enable
        // 如果需要，关闭对话框
        if (closeDialog) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * 处理图片选择回调
     *
     * @param imageUrl 选中图片的URL
     */
    fun onImageSelected(imageUrl: String) {
        EventBus.getDefault().post(RefreshGenerateImageEvent(dialog.binding.pager.currentItem))
        dialog.imageUrl = imageUrl
        // An empty URL disables the view whose click applies imageUrl through
        // PlotsResultClickAction.
        dialog.binding.titleText.isEnabled = imageUrl.isNotEmpty()
    }
}

package com.zalteren.recordermanager.framework

/**
 * Callbacks for a video recording screen. Durations are passed as Int and paths as non-null
 * Strings, so implementers need no null checks.
 */
interface RMOnRecordVideoListener {

    /**
     * 录制视频成功后回调
     *
     * @param filePath      视频文件路径
     * @param videoDuration 视频时长
     */
    fun onCompleteRecordVideo(filePath: String, videoDuration: Int)

    /**
     * 用户点击返回按钮回调
     */
    fun onClickBack()

    /**
     * 用户点击取消按钮回调
     *
     * @param filePath      视频文件路径
     * @param videoDuration 视频时长
     */
    fun onClickCancel(filePath: String, videoDuration: Int)

    /**
     * 用户点击确定按钮回调
     *
     * @param filePath      视频文件路径
     * @param videoDuration 视频时长
     */
    fun onClickConfirm(filePath: String, videoDuration: Int)

}

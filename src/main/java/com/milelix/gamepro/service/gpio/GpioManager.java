package com.milelix.gamepro.service.gpio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GPIO管理器类，用于Android系统下GPIO引脚的控制
 * 通过系统文件操作实现GPIO的导出、方向设置、值读写等操作
 */
public class GpioManager {
    // 日志标签
    private static final String TAG = "GpioManager";
    // GPIO在sysfs中的基础路径
    private static final String GPIO_BASE_PATH = "/sys/class/gpio";

    // GPIO方向常量：输入和输出
    public static final String GPIO_DIRECTION_IN = "in";
    /**
     * These strings are written as-is to the direction file. No other check is made on the
     * direction string.
     */
    public static final String GPIO_DIRECTION_OUT = "out";
    // GPIO电平值常量：高电平和低电平
    public static final int GPIO_VALUE_HIGH = 1;
    /**
     * setGpioValue writes any int as decimal text. Nothing limits it to these two values.
     */
    public static final int GPIO_VALUE_LOW = 0;

    /**
     * 导出指定GPIO，使其在系统文件系统中可用
     * 
     * @param gpio GPIO引脚号
     * @throws IOException 文件操作异常
     */
    private void exportGpio(int gpio) throws IOException {
        // 检查GPIO是否已经导出，避免重复导出
        File gpioFile = new File(GPIO_BASE_PATH + "/gpio" + gpio);
        // An exported pin appears as a gpioN directory. Export is skipped while that directory
        // exists, because sysfs rejects exporting a pin twice.
        if (!gpioFile.exists()) {
            // 写入导出命令到export文件
            writeToFile(GPIO_BASE_PATH + "/export", String.valueOf(gpio));
        }
    }

    /**
     * 取消导出指定GPIO，释放系统资源
     * 
     * @param gpio GPIO引脚号
     * @throws IOException 文件操作异常
     */
    private void unexportGpio(int gpio) throws IOException {
        // 检查GPIO是否已经导出，避免重复操作
        File gpioFile = new File(GPIO_BASE_PATH + "/gpio" + gpio);
        if (gpioFile.exists()) {
            // 写入取消导出命令到unexport文件
            writeToFile(GPIO_BASE_PATH + "/unexport", String.valueOf(gpio));
        }
    }

    /**
     * 设置GPIO的方向（输入或输出）
     * 
     * @param gpio GPIO引脚号
     * @param direction GPIO方向，"in"或"out"
     * @throws IOException 文件操作异常
     */
    public void setGpioDirection(int gpio, String direction) throws IOException {
        // 确保GPIO已导出
        exportGpio(gpio);
        // 写入方向到direction文件
        writeToFile(GPIO_BASE_PATH + "/gpio" + gpio + "/direction", direction);
    }

    /**
     * 写入GPIO引脚的值（高电平或低电平）
     * 
     * @param gpio GPIO引脚号
     * @param value GPIO值，0或1
     * @throws IOException 文件操作异常
     */
    public void setGpioValue(int gpio, int value) throws IOException {
        // 将GPIO值写入value文件
        writeToFile(GPIO_BASE_PATH + "/gpio" + gpio + "/value", String.valueOf(value));
    }

    /**
     * 读取GPIO引脚的当前值
     * 
     * @param gpio GPIO引脚号
     * @return GPIO当前值，0或1
     * @throws IOException 文件操作异常
     */
    public int getGpioValue(int gpio) throws IOException {
        // 从value文件读取GPIO值并转换为整数
        String value = readFromFile(GPIO_BASE_PATH + "/gpio" + gpio + "/value");
        // The sysfs value file ends with a newline, so the text is trimmed before parsing.
        // Anything other than a decimal integer throws NumberFormatException.
        return Integer.parseInt(value.trim());
    }

    /**
     * 将数据写入指定文件
     * 
     * @param filePath 文件路径
     * @param value 要写入的值
     * @throws IOException 文件操作异常
     */
    private void writeToFile(String filePath, String value) throws IOException {
        // Every path written here must already exist, or opening it throws FileNotFoundException.
        // A pin's value file is only writable after setGpioDirection has exported the pin.
        FileOutputStream fos = null;
        try {
            // 创建文件输出流
            fos = new FileOutputStream(filePath);
            // 将字符串转换为字节并写入文件
            fos.write(value.getBytes());
            // 刷新缓冲区确保数据被写入
            fos.flush();
        } finally {
            // 关闭文件流，释放资源
            if (fos != null) {
                // A failure while closing is ignored, so it cannot replace an exception already
                // thrown by the write.
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 从指定文件读取数据
     * 
     * @param filePath 文件路径
     * @return 读取到的内容字符串
     * @throws IOException 文件操作异常
     */
    private String readFromFile(String filePath) throws IOException {
        FileInputStream fis = null;
        try {
            // 创建文件输入流
            fis = new FileInputStream(filePath);
            // Only a single read of up to 1024 bytes is taken. The value file holds just a digit
            // and a newline.
            byte[] buffer = new byte[1024];
            // 读取文件内容到缓冲区
            int bytesRead = fis.read(buffer);
            return new String(buffer, 0, bytesRead);
        } finally {
            // 关闭文件流，释放资源
            if (fis != null) {
                // A close failure is ignored, so it cannot hide the result or an earlier read
                // exception.
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 关闭GPIO管理器，清理资源
     */
    public void close() {
        // 在这个简单实现中，所有资源都是临时打开和关闭的
        // 所以这里不需要实际的清理工作
    }
}

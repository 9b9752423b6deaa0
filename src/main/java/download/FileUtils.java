/*
 * Holds the mutable download directory and deletes files or whole directory trees under it.
 * deletePath picks deleteFile or the recursive deleteDirectory, and clearDownloads applies it to
 * the download directory itself.
 */
package download;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Read at each use, so setDownloadDir affects only downloads that start afterwards. Its
     * trailing slash matters because other code appends file names directly.
     */
    public static String downloadDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"dFuseDownload/";

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // isFile already implies the file exists; a directory path returns false here.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteDownloadFile(String filePath){
        SecurityManager securityManager = new SecurityManager();
        // Joined by plain concatenation, so filePath is a name relative to downloadDir.
        File file = new File(downloadDir + filePath);
        if (file.exists()) {
            securityManager.checkDelete(file.toString());
            if (file.isFile()) {
                try {
                    return file.delete();
                }catch (SecurityException e){

                    e.printStackTrace();

                }
            }
        }

        return false;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param dirPath 被删除目录的文件名
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dirPath) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        File dirFile = new File(dirPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Depth-first. The first file or subdirectory that fails to delete stops the loop, so the
        // rest stays and false is returned.
        for (int i = 0; i < files.length; i++) {

            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;

        //删除当前目录
        return dirFile.delete();
    }

    /**
     * Deletes the directory as well as its contents.
     */
    public static boolean clearDownloads() {
        return deletePath(downloadDir);
    }

    /**
     * 根据路径删除指定的目录或文件
     *
     * @param path 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deletePath(String path) {
        File file = new File(path);
        // A missing path counts as failure, not as already deleted.
        if (!file.exists()){
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    public static void setDownloadDir(String newDownloadDir){
        downloadDir = newDownloadDir;
    }
}

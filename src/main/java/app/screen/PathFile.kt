package app.screen

import java.io.File

/**
 * PathからFileを生成する拡張クラス
 */
class PathFile(pathname: FilePath) : File(pathname.path())

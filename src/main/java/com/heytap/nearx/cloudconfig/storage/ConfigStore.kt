/*
 * Maps cloud-config items to on-disk files and databases, and keeps their versions and flags in a
 * SharedPreferences file scoped to one product and one conditions key. The init block derives
 * productKey, conditionsKey, filePrefix and sharedPrefsName, and the lazy prefs and directories
 * build on them, so directories nest as configDir/conditionsKey/files or temp. buildFilePath names
 * items "<configId>@<version>" behind a type-specific prefix; getLocalConfigs parses those names
 * back, keeps the newest version per id and deletes older copies. deleteOtherConditions removes
 * directories, databases and prefs files of the same product under any other conditions key.
 */
package com.heytap.nearx.cloudconfig.storage

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.os.Build
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudEnv
import com.heytap.nearx.cloudconfig.api.CachePaths
import com.heytap.nearx.cloudconfig.bean.ConfigInfo
import com.heytap.nearx.cloudconfig.util.AppNameResolver
import com.heytap.nearx.cloudconfig.util.hash
import com.heytap.nearx.cloudconfig.util.net.NetworkType
import java.io.File
import java.io.FileFilter
import java.io.FilenameFilter
import java.util.UUID

/**
 * Description :配置文件的存储供应商
 */
internal class ConfigStore(
    private val context: Context,
    env: CloudEnv,
    productId: String,
    configRootDir: String,
    conditions: String,
    private val logger: Logger?,
    private val isTestEnv: Boolean
) : CachePaths {

    private val conditionsKey: String
    private val productKey: String
    private val filePrefix: String
    private val sharedPrefsName: String
    /**
     * Lazy, so it is opened on first use, after init has set sharedPrefsName.
     */
    private val prefs by lazy {
        context.getSharedPreferences(sharedPrefsName, MODE_PRIVATE)
    }
    private val sharedPrefsDir by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(context.dataDir, "shared_prefs")
        } else {
            // the shared_prefs directory sits next to filesDir in the app's data directory
            try {
                // first() throws when no sibling of filesDir is named shared_prefs; the catch
                // turns that into null, and deleteOtherConditions then skips the prefs cleanup.
                context.filesDir.parentFile?.listFiles(SharedPrefsDirFilter)?.first()
            } catch (e: Exception) {
                null
            }
        }
    }

    private val configDir: File by lazy {
        // A non-empty root gets a productKey subfolder; if that folder cannot be created, the
        // app-private getDir(productKey) is used instead.
        if (configRootDir.isNotEmpty()) {
            val dir = File("${configRootDir}${File.separator}$productKey")
            if (!dir.exists() && !dir.mkdirs()) {
                log("create Dir[$dir] failed.., use Default Dir")
                context.getDir(productKey, MODE_PRIVATE)
            } else {
                dir
            }
        } else {
            context.getDir(productKey, MODE_PRIVATE)
        }
    }

    private val conditionsDir: File by lazy {
        // mkdir (not mkdirs) is enough because reading configDir has already created the parent.
        File("$configDir${File.separator}$conditionsKey").also {
            if (!it.exists()) it.mkdir()
        }
    }

    private val filesDir: File by lazy {
        File("$conditionsDir${File.separator}files").also {
            if (!it.exists()) it.mkdir()
        }
    }

    private val tempDir: File by lazy {
        File("$conditionsDir${File.separator}temp").also {
            if (!it.exists()) it.mkdirs()
        }
    }

    var dimen = -1
    val conditionsDimen: Int
        get() = prefs.getInt(KEY_DIMEN, 0)

    /**
     * Versions are keyed by the bare configId in the same prefs as the "<configId>_<version>"
     * flags; deleteLocalConfig removes this key.
     */
    fun getVersion(configId: String, defVersion: Int = 0) = prefs.getInt(configId, defVersion)

    fun setVersion(configId: String, version: Int) = prefs.edit().putInt(configId, version).apply()

    /**
     * The flag key is "<configId>_<version>", so each version of a config has a separate flag.
     */
    fun hasConfig(configId: String, version: Int) = prefs.getBoolean("${configId}_$version", false)

    fun markConfig(configId: String, version: Int) = prefs.edit().putBoolean("${configId}_$version", true).apply()

    val isTest get() = isTestEnv

    var configVersion: Int
        get() = prefs.getInt("ProductVersion", 0)
        set(value) {
            // apply() writes to disk asynchronously; the new value is readable at once from the
            // same prefs.
            prefs.edit().putInt("ProductVersion", value).apply()
            log("update product version. {ProductVersion -> $value}", "DataSource")
        }

    /**
     * The network type that the last check's downloads need: -1 any (all went through), 1 Wi-Fi
     * (a Wi-Fi-only item failed), 0 unknown.
     */
    fun networkType() = prefs.getInt("NetworkType", -1)

    fun saveNetworkType(type: Int) = prefs.edit().putInt("NetworkType", type).apply()

    fun isWifiNetwork() = NetworkType.current(context) == NetworkType.WIFI

    /**
     * Removes every stored version of one config, not just configFile, then drops its version key.
     */
    fun deleteLocalConfig(configId: String, type: Int, configFile: File) {
        when (type) {
            TYPE_SQLITE -> {
                // Matches every version under the current filePrefix, e.g. "<filePrefix>a@1" and
                // "<filePrefix>a@2" for configId "a".
                context.databaseList()
                    .filter { name -> name.matches("^$filePrefix$configId@\\d+$".toRegex()) }
                    .forEach {
                        context.deleteDatabase(it)
                        log("delete old data source($type): $it")
                    }
            }
            else -> {
                // Only the parent directory of configFile matters; its siblings named
                // "Nearx_<configId>@<n>" are deleted.
                configFile.parentFile?.listFiles(ConfigIdFilter(configId))?.forEach {
                    it.delete()
                    log("delete old data source($type): $it")
                }
            }
        }
        prefs.edit().remove(configId).apply()
    }

    /**
     * For configId "a", version 3: TYPE_FILE gives "<filesDir>/Nearx_a@3", TYPE_SQLITE gives the
     * database path of "<filePrefix>a@3", and any other type gives a file in the temp directory.
     */
    override fun buildFilePath(configId: String, version: Int, type: Int, suffix: String): String {
        val file = "${configId}@$version"
        return when (type) {
            TYPE_SQLITE -> {
                context.getDatabasePath(filePrefix + file).absolutePath
            }
            TYPE_PLUGIN -> {
                "$filesDir${File.separator}${File.separator}${NEARX}_$file"
            }
            TYPE_FILE -> {
                "$filesDir${File.separator}${NEARX}_$file"
            }
            // temp file
            else -> {
                "${ensureTempDir()}${File.separator}${NEARX}_${file}_${UUID.randomUUID()}_$suffix"
            }
        }
    }

    fun getLocalConfigs(): List<ConfigInfo> {
        val configs = mutableListOf<ConfigInfo>()

        // file source
        filesDir.listFiles(NearxFileFilter)?.forEach {
            log(">> local cached fileConfig is $it")
            // Directories that match the name pattern are treated as plugins, plain files as file
            // configs.
            if (it.isFile) {
                addLocalSource(TYPE_FILE, configs, it)
            } else {
                addLocalSource(TYPE_PLUGIN, configs, it)
            }
        }

        // sqlite source
        context.databaseList()
            .filter { name ->
                name.matches("^$filePrefix\\S+@\\d+$".toRegex())
            }
            .forEach {
                log(">> find local config database is [$it]")
                // Only the database name is used; parseConfigName strips filePrefix from it.
                addLocalSource(TYPE_SQLITE, configs, File(it))
            }

        // addLocalSource puts a newer version at index 0 and leaves the older entry in place, so
        // keeping the first entry per id keeps the newest.
        val seenIds = HashSet<String>()
        return mutableListOf<ConfigInfo>().apply {
            configs.forEach {
                if (seenIds.add(it.configId)) {
                    add(it)
                }
            }
        }
    }

    /**
     * "Nearx_a@3" loses its "Nearx_" prefix to give "a@3", which yields ("a", 3); a tail that is
     * not a number yields version 0.
     */
    private fun parseConfigName(type: Int, config: File): Pair<String, Int> {
        val name = config.name
        val prefixLength = when (type) {
            TYPE_FILE, TYPE_PLUGIN -> "${NEARX}_".length
            else -> filePrefix.length
        }
        val formatName = name.substring(prefixLength)
        val infos = formatName.split("@")
        return Pair(infos.first(), infos.last().toIntOrNull() ?: 0)
    }

    /**
     * A newer version deletes the previously listed version's data; an older or equal version
     * deletes the data of the config passed in.
     */
    private fun addLocalSource(type: Int, list: MutableList<ConfigInfo>, config: File) {
        val (configId, version) = parseConfigName(type, config)
        list.find { it.configId == configId }.apply {
            if (this == null) {
                list.add(ConfigInfo(configId, type, version))
            } else {
                // delete old data source
                if (this.version < version) {
                    // The older entry's location is rebuilt from its id and version, since the
                    // list keeps no file reference.
                    val file = File(buildFilePath(configId, this.version, type))
                    deleteSource(type, file)
                    log("delete old data source($type): $file")
                    list.add(0, ConfigInfo(configId, type, version))
                } else {
                    log("delete old data source($type): $this")
                    deleteSource(type, config)
                }
            }
        }
    }

    private fun deleteSource(type: Int, file: File) {
        if (type == TYPE_SQLITE) {
            // Databases are deleted by name, so only file.name is used here.
            context.deleteDatabase(file.name)
        } else {
            deleteRecursively(file)
        }
    }

    private fun clearSharedPrefs(name: String) {
        context.getSharedPreferences(name, MODE_PRIVATE).apply {
            // commit() is synchronous, so the prefs are cleared before the caller deletes the
            // backing file.
            edit().clear().commit()
        }
    }

    private fun deleteRecursively(file: File) {
        // Children go first because File.delete() cannot remove a non-empty directory.
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        file.delete()
    }

    fun deleteOtherConditions() {
        // delete other conditions file source
        configDir
            .listFiles()
            .filter {
                // Condition directories all start with "Nearx"; only the current conditionsKey is
                // kept.
                it.name.startsWith(NEARX) && it.name != conditionsKey
            }
            .forEach {
                log("delete other conditions file source: $it")
                deleteRecursively(it)
            }

        context.databaseList()
            .filter { name ->
                name.matches("${NEARX}_${productKey}_\\S+@\\d+$".toRegex()) &&
                        !name.matches("^$filePrefix\\S+@\\d+$".toRegex())
            }
            .forEach {
                log("delete other conditions data source: $it")
                context.deleteDatabase(it)
            }

        // delete sharedPrefs
        sharedPrefsDir
            ?.listFiles(object : FilenameFilter {
                override fun accept(dir: File?, name: String): Boolean {
                    // Prefs files of this product share the "CloudConfig@Nearx_<productKey hash>_"
                    // prefix; the current one, "<sharedPrefsName>.xml", is kept.
                    return name.startsWith("$CLOUD_CONFIG@${NEARX}_${productKey.hash()}_")
                            && name != "$sharedPrefsName.xml"
                }
            })
            ?.forEach {
                log("delete other conditions sharedPreference: $it")
                // Clearing through the API empties any in-memory copy of those prefs before the
                // file itself is removed.
                clearSharedPrefs(it.nameWithoutExtension)
                it.delete()
            }
    }

    private fun log(msg: String, tag: String = "DirData") {
        logger?.log(tag, msg)
    }

    private fun ensureTempDir(): File {
        // Checked on each call, unlike the lazy tempDir, so a temp directory removed after first
        // access is created again.
        return File("$conditionsDir${File.separator}temp").apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * Accepts "Nearx_<configId>@<digits>", the names buildFilePath gives file and plugin items.
     */
    private class ConfigIdFilter(private val configId: String) : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean =
            name.matches("^${NEARX}_$configId@\\d+$".toRegex())
    }

    private object SharedPrefsDirFilter : FileFilter {
        override fun accept(pathname: File): Boolean =
            pathname.isDirectory && pathname.name == SHARED_PREFS
    }

    private object NearxFileFilter : FileFilter {
        override fun accept(pathname: File): Boolean = NAME_PATTERN.matches(pathname.name)
    }

    companion object {
        private const val NEARX = "Nearx"
        private const val CLOUD_CONFIG = "CloudConfig"
        private const val SHARED_PREFS = "shared_prefs"
        private const val KEY_DIMEN = "ConditionsDimen"
        private const val TYPE_SQLITE = 1
        private const val TYPE_FILE = 2
        private const val TYPE_PLUGIN = 3
        /**
         * Restricts the ids found by getLocalConfigs to letters, digits, '_' and '-' followed by
         * "@" and a version number.
         */
        private val NAME_PATTERN = "^${NEARX}_[A-Za-z0-9_-]+@\\d+$".toRegex()
    }

    init {
        this.conditionsKey = conditions.hash().let { "$NEARX$it" }
        // productId "p" with app name "x" in a non-test env gives "p_x"; a null app name gives
        // "p_app", and a test env appends "_test".
        this.productKey = "${productId}_${(AppNameResolver.getAppName(context) ?: "app")}${if (env.isTest()) "_test" else ""}"
        // Database names begin with this prefix, so their version, condition and product can be
        // told apart from the name alone.
        this.filePrefix = "${NEARX}_${productKey}_${conditionsKey}_"
        this.sharedPrefsName = "$CLOUD_CONFIG@${NEARX}_${productKey.hash()}_$conditionsKey"
    }
}

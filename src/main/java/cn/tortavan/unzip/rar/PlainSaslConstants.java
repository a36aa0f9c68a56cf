/*
 * String constants: property keys for a plain SASL password file and for user attributes, plus a
 * default password file path.
 */
package cn.tortavan.unzip.rar;

public interface PlainSaslConstants
{

  String PASSWORD_FILE_KEY = "gnu.crypto.sasl.plain.password.file";

  String PASSWD_FILE_PATH = "/etc/tpasswd";

  String UID_KEY = "plain.uid";
  
  String GID_KEY = "plain.gid";

  String DIR_KEY = "plain.dir";

  String GECOS_KEY = "plain.gecos";
  
  String SHELL_KEY = "plain.shell";
}

package cn.tortavan.unzip.rar;

import org.apache.httpcore.ProtocolVersion;

/**
 * Read-only view of a response status line: protocol version, numeric code and reason phrase.
 */
public interface HttpStatusLine {
  /**
   * Returns the HTTP protocol version of this response.
   *
   * @return  the protocol version of the response.
   */
  ProtocolVersion getProtocolVersion();

  /**
   * Gets the status code from the status line.
   * @return The status code, as an integer.
   */
  int getStatusCode();

  /**
   * Returns the textual representation of the reason (or status) phrase.
   * @return The reason phrase.
   */
  String getReasonPhrase();
}

package app.rominfo;

import app.format.TextFormat;

/**
 * The name and version values of the ROM.
 */
public final class RomInfo {
  /** Selects how {@link #toString()} renders; only kind 2 prints the fields. */
  public final int kind;
  /** The name of the ROM. */
  public String name;
  /** The version of the ROM. */
  public String version;

  /**
   * Kind 2 is the only kind whose toString prints name and version; this constructor leaves both
   * fields null.
   */
  public RomInfo() {
    kind = 2;
  }

  /**
   * The string array is accepted but never stored; kind 0 falls back to Object's toString.
   */
  public RomInfo(String name, String version, String[] extras) {
    kind = 0;
    this.name = name;
    this.version = version;
  }

  public RomInfo(String name, String version) {
    kind = 1;
    this.name = name;
    this.version = version;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        // Kinds 0 and 1 both render as the default identity string, so setting fields has no
        // visible effect here.
        return super.toString();

      case 2:
        final StringBuilder sb = new StringBuilder("RomInfo{name=");
        sb.append(name);
        sb.append(", version=");
        return TextFormat.buildWithSuffix(
            version,
            "}",
            sb
        );

      default:
        return super.toString();
    }
  }
}

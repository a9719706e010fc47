/*
 * Immutable text span style: a color provider plus font, spacing, locale, background, decoration,
 * shadow, platform and draw settings. The two long-color constructors lead into the 16-argument
 * one: the mask-based constructor substitutes defaults for flagged arguments, and the long-color
 * path wraps the color through getColorProviderOf. Equality is split into styleEquals and
 * decorationEquals, which together cover every field, and equals needs both. merge and hashCode
 * both unpack the color provider into its value, brush and alpha.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class SpanStyle implements PointerInput {
   /**
    * Never null when built through the long-color constructors, since getColorProviderOf always
    * returns a provider; merge, hashCode and toString read it without a null check.
    */
   public final ColorProvider colorStyle;
   /**
    * fontSize and letterSpacing are packed long values, defaulting to LongBits.UNSPECIFIED under
    * the mask and compared and formatted through LongBits.
    */
   public final long fontSize;
   public final FontWeight fontWeight;
   public final FontStyle fontStyle;
   public final FontSynthesis fontSynthesis;
   public final FontFamily fontFamily;
   public final String fontFeatureSettings;
   public final long letterSpacing;
   public final BaselineShift baselineShift;
   public final TextGeometricTransform textGeometricTransform;
   public final LocaleListHolder localeList;
   /**
    * A long color, defaulting to ColorUtils.DEFAULT_COLOR under mask bit 2048 and compared through
    * FloatUtils.valuesEqual.
    */
   public final long background;
   public final TextDecoration textDecoration;
   public final Shadow shadow;
   /**
    * platformStyle and drawStyle have no mask bit; the mask constructor always passes null for
    * platformStyle, and the long-color path passes null for drawStyle.
    */
   public final PlatformStyle platformStyle;
   public final DrawStyle drawStyle;

   /**
    * Each set bit of defaultsMask replaces one argument with its default, in parameter order: bit
    * 1 color, 2 fontSize, 4 fontWeight, up to 8192 shadow. Colors default to
    * ColorUtils.DEFAULT_COLOR, fontSize and letterSpacing to LongBits.UNSPECIFIED, and objects to
    * null. For example, defaultsMask 2049 (1 + 2048) replaces color and background and keeps the
    * rest. The trailing null can only match a PlatformStyle parameter, so this delegates to the
    * 15-argument long-color constructor.
    */
   public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleListHolder localeList, long background, TextDecoration textDecoration, Shadow shadow, int defaultsMask) {
      this((defaultsMask & 1) != 0 ? ColorUtils.DEFAULT_COLOR : color, (defaultsMask & 2) != 0 ? LongBits.UNSPECIFIED : fontSize, (defaultsMask & 4) != 0 ? null : fontWeight, (defaultsMask & 8) != 0 ? null : fontStyle, (defaultsMask & 16) != 0 ? null : fontSynthesis, (defaultsMask & 32) != 0 ? null : fontFamily, (defaultsMask & 64) != 0 ? null : fontFeatureSettings, (defaultsMask & 128) != 0 ? LongBits.UNSPECIFIED : letterSpacing, (defaultsMask & 256) != 0 ? null : baselineShift, (defaultsMask & 512) != 0 ? null : textGeometricTransform, (defaultsMask & 1024) != 0 ? null : localeList, (defaultsMask & 2048) != 0 ? ColorUtils.DEFAULT_COLOR : background, (defaultsMask & 4096) != 0 ? null : textDecoration, (defaultsMask & 8192) != 0 ? null : shadow, null);
   }

   /**
    * Primary constructor: stores every argument as given, with no defaults or checks.
    */
   public SpanStyle(ColorProvider colorStyle, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleListHolder localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformStyle platformStyle, DrawStyle drawStyle) {
      this.colorStyle = colorStyle;
      this.fontSize = fontSize;
      this.fontWeight = fontWeight;
      this.fontStyle = fontStyle;
      this.fontSynthesis = fontSynthesis;
      this.fontFamily = fontFamily;
      this.fontFeatureSettings = fontFeatureSettings;
      this.letterSpacing = letterSpacing;
      this.baselineShift = baselineShift;
      this.textGeometricTransform = textGeometricTransform;
      this.localeList = localeList;
      this.background = background;
      this.textDecoration = textDecoration;
      this.shadow = shadow;
      this.platformStyle = platformStyle;
      this.drawStyle = drawStyle;
   }

   /**
    * Wraps the raw color through getColorProviderOf and leaves drawStyle null.
    */
   public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleListHolder localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformStyle platformStyle) {
      this(getColorProviderOf(color), fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformStyle, null);
   }

   // 16L marks an unspecified color, which maps to the shared unspecified provider
   private static ColorProvider getColorProviderOf(long color) {
      ColorProvider provider;
      // A new ColorStyle is allocated for each specified color, so two calls with the same value
      // give two distinct providers.
      if(color != 16L) {
         ColorStyle solid = new ColorStyle();
         provider = solid;
         solid.value = color;
         if(color == 16L) {
            ErrorReporter.illegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
         }

         // The store-store fence orders the write to solid.value before later stores, such as the
         // one that publishes the provider.
         VarHandle.storeStoreFence();
      } else {
         // Every unspecified color shares the single UnspecifiedColorProvider.INSTANCE.
         provider = UnspecifiedColorProvider.INSTANCE;
      }

      return provider;
   }

   /**
    * Compares every field except colorStyle, textDecoration, shadow and drawStyle. fontSize and
    * letterSpacing go through LongBits.valuesEqual, background goes through FloatUtils.valuesEqual,
    * and the object fields go through null-tolerant areEqual.
    */
   public final boolean styleEquals(SpanStyle other) {
      if(this == other) {
         return true;
      } else if(!LongBits.valuesEqual(this.fontSize, other.fontSize)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.fontWeight, other.fontWeight)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.fontStyle, other.fontStyle)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.fontSynthesis, other.fontSynthesis)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.fontFamily, other.fontFamily)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.fontFeatureSettings, other.fontFeatureSettings)) {
         return false;
      } else if(!LongBits.valuesEqual(this.letterSpacing, other.letterSpacing)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.baselineShift, other.baselineShift)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.textGeometricTransform, other.textGeometricTransform)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.localeList, other.localeList)) {
         return false;
      } else {
         long otherBackground = other.background;
         int token = ColorUtils.classToken;
         if(!FloatUtils.valuesEqual(this.background, otherBackground)) {
            return false;
         } else if(!ObjectUtils.areEqual(this.platformStyle, other.platformStyle)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Compares exactly the four fields styleEquals skips, each through ObjectUtils.areEqual, so the
    * two methods together cover all sixteen fields.
    */
   public final boolean decorationEquals(SpanStyle other) {
      if(!ObjectUtils.areEqual(this.colorStyle, other.colorStyle)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.textDecoration, other.textDecoration)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.shadow, other.shadow)) {
         return false;
      } else if(!ObjectUtils.areEqual(this.drawStyle, other.drawStyle)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * A null other returns this same instance unchanged. Otherwise this is the base, and every
    * field of other goes to SpanStyles.mergeTextStyle, with other's color provider unpacked into
    * value, brush and alpha; how each pair is combined is decided there.
    */
   public final SpanStyle merge(SpanStyle other) {
      if(other == null) {
         return this;
      } else {
         ColorProvider otherColor = other.colorStyle;
         return SpanStyles.mergeTextStyle(this, otherColor.getValue(), otherColor.getBrush(), otherColor.getAlpha(), other.fontSize, other.fontWeight, other.fontStyle, other.fontSynthesis, other.fontFamily, other.fontFeatureSettings, other.letterSpacing, other.baselineShift, other.textGeometricTransform, other.localeList, other.background, other.textDecoration, other.shadow, other.platformStyle, other.drawStyle);
      }
   }

   /**
    * Equal only when styleEquals and decorationEquals both hold; null and non-SpanStyle objects
    * are never equal.
    */
   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof SpanStyle)) {
         return false;
      } else {
         SpanStyle other = (SpanStyle)obj;
         if(!this.styleEquals(other)) {
            return false;
         } else if(!this.decorationEquals(other)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Folds the fields in toString order, multiplying the running value by 31 after each step; an
    * absent field adds 0 and overflow wraps. Several fields contribute one representative value:
    * fontWeight.weight, fontStyle.value, fontSynthesis.value, baselineShift.multiplier,
    * localeList.localeList and textDecoration.mask.
    */
   @Override
   public final int hashCode() {
      ColorProvider colorStyle = this.colorStyle;
      long colorValue = colorStyle.getValue();
      int token = ColorUtils.classToken;
      // Example: a color value whose Long.hashCode is 5 with a null brush gives (5 * 31 + 0) * 31
      // = 4805 before alpha is added.
      int hash = Long.hashCode(colorValue) * 31;
      Brush brush = colorStyle.getBrush();
      byte zero = 0;
      int acc;
      if(brush != null) {
         acc = brush.hashCode();
      } else {
         acc = 0;
      }

      int part = (hash + acc) * 31;
      int alphaHash = Float.hashCode(colorStyle.getAlpha());
      LongBitsCompare[] units = LongBits.UNITS;
      // The long fontSize is folded in by StringUtils.mixHash, which receives the running hash and
      // 31; letterSpacing and background use the same call.
      hash = StringUtils.mixHash(this.fontSize, (part + alphaHash) * 31, 31);
      FontWeight fontWeight = this.fontWeight;
      int fieldHash;
      if(fontWeight != null) {
         fieldHash = fontWeight.weight;
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      FontStyle fontStyle = this.fontStyle;
      if(fontStyle != null) {
         acc = Integer.hashCode(fontStyle.value);
      } else {
         acc = 0;
      }

      acc = (hash + acc) * 31;
      FontSynthesis fontSynthesis = this.fontSynthesis;
      if(fontSynthesis != null) {
         fieldHash = Integer.hashCode(fontSynthesis.value);
      } else {
         fieldHash = 0;
      }

      acc = (acc + fieldHash) * 31;
      FontFamily fontFamily = this.fontFamily;
      if(fontFamily != null) {
         part = fontFamily.hashCode();
      } else {
         part = 0;
      }

      acc = (acc + part) * 31;
      String fontFeatureSettings = this.fontFeatureSettings;
      if(fontFeatureSettings != null) {
         hash = fontFeatureSettings.hashCode();
      } else {
         hash = 0;
      }

      hash = StringUtils.mixHash(this.letterSpacing, (acc + hash) * 31, 31);
      BaselineShift baselineShift = this.baselineShift;
      if(baselineShift != null) {
         acc = Float.hashCode(baselineShift.multiplier);
      } else {
         acc = 0;
      }

      acc = (hash + acc) * 31;
      TextGeometricTransform textGeometricTransform = this.textGeometricTransform;
      if(textGeometricTransform != null) {
         part = textGeometricTransform.hashCode();
      } else {
         part = 0;
      }

      acc = (acc + part) * 31;
      LocaleListHolder localeList = this.localeList;
      if(localeList != null) {
         part = localeList.localeList.hashCode();
      } else {
         part = 0;
      }

      acc = (acc + part) * 31;
      hash = StringUtils.mixHash(this.background, acc, 31);
      TextDecoration textDecoration = this.textDecoration;
      if(textDecoration != null) {
         part = textDecoration.mask;
      } else {
         part = 0;
      }

      int tail = (hash + part) * 31;
      Shadow shadow = this.shadow;
      if(shadow != null) {
         acc = shadow.hashCode();
      } else {
         acc = 0;
      }

      acc = (tail + acc) * 31;
      PlatformStyle platformStyle = this.platformStyle;
      if(platformStyle != null) {
         part = platformStyle.hashCode();
      } else {
         part = 0;
      }

      // Addition is commutative, so this is still (previous + platformStyle hash) * 31.
      part = (part + acc) * 31;
      DrawStyle drawStyle = this.drawStyle;
      tail = zero;
      if(drawStyle != null) {
         tail = drawStyle.hashCode();
      }

      // drawStyle's hash, or 0, is added last with no further multiply.
      return part + tail;
   }

   @Override
   public final String toString() {
      // Colors are rendered with ColorUtils.format and the packed fontSize and letterSpacing with
      // LongBits.formatUnit; the other fields use their own toString, and StringBuilder prints
      // null for absent ones.
      ColorProvider colorStyle = this.colorStyle;
      String colorText = ColorUtils.format(colorStyle.getValue());
      Brush brush = colorStyle.getBrush();
      float alpha = colorStyle.getAlpha();
      String fontSizeText = LongBits.formatUnit(this.fontSize);
      String letterSpacingText = LongBits.formatUnit(this.letterSpacing);
      String backgroundText = ColorUtils.format(this.background);
      StringBuilder builder = new StringBuilder();
      builder.append("SpanStyle(color=");
      builder.append(colorText);
      builder.append(", brush=");
      builder.append(brush);
      builder.append(", alpha=");
      builder.append(alpha);
      builder.append(", fontSize=");
      builder.append(fontSizeText);
      builder.append(", fontWeight=");
      builder.append(this.fontWeight);
      builder.append(", fontStyle=");
      builder.append(this.fontStyle);
      builder.append(", fontSynthesis=");
      builder.append(this.fontSynthesis);
      builder.append(", fontFamily=");
      builder.append(this.fontFamily);
      builder.append(", fontFeatureSettings=");
      // fontFeatureSettings, the letterSpacing label and text, and the baselineShift label go to
      // StringUtils.appendAll in one call; the next append supplies the baselineShift value.
      StringUtils.appendAll(builder, this.fontFeatureSettings, ", letterSpacing=", letterSpacingText, ", baselineShift=");
      builder.append(this.baselineShift);
      builder.append(", textGeometricTransform=");
      builder.append(this.textGeometricTransform);
      builder.append(", localeList=");
      builder.append(this.localeList);
      builder.append(", background=");
      builder.append(backgroundText);
      builder.append(", textDecoration=");
      builder.append(this.textDecoration);
      builder.append(", shadow=");
      builder.append(this.shadow);
      builder.append(", platformStyle=");
      builder.append(this.platformStyle);
      builder.append(", drawStyle=");
      builder.append(this.drawStyle);
      builder.append(')');
      return builder.toString();
   }
}

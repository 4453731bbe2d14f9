/*
 * Builds complete HTML pages as strings, each loading Bootstrap CSS and scripts from the app's
 * asset folder. Spinners puts one Bootstrap 4.5.3 spinner, colored by a theme name, in a centered
 * box 100 pixels high. CollapseGroup turns parallel header and body arrays into a Bootstrap 3.4.1
 * accordion, and also loads jQuery because that version's collapse script needs it. The two
 * methods share no state and can be called in any order.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

public class BootStrap {
      /**
       * The color is matched case-sensitively against the eight Bootstrap theme names, and any
       * other value adds no spinner div. A null color throws NullPointerException from the string
       * switch. desc goes into an sr-only span, so screen readers read it but it is not drawn on
       * screen.
       */
      public String Spinners(String desc,String color){
          String Spin="<!DOCTYPE html>\n" +
                  "<html>\n" +
                  "<head>\n" +
                  "  <meta name='viewport' content='width=device-width, initial-scale=1'>\n" +
                  "  <link rel='stylesheet' href='file:///android_asset/bootstrap/4.5.3/css/bootstrap.min.css'>\n" +
                  "  <script src='file:///android_asset/bootstrap/4.5.3/js/bootstrap.min.js'></script>\n" +
                  "</head>\n" +
                  "<body>\n" +
                  "<div class='d-flex justify-content-center align-items-center' style='height:100px;'>\n"  ;
          switch (color) {
              case "primary":
                  Spin+="<div class=\"spinner-border text-primary\" role=\"status\">";
                  break;
              case "secondary":
                  Spin+="<div class=\"spinner-border text-secondary\" role=\"status\">";
                  break;
              case "success":
                  Spin+="<div class=\"spinner-border text-success\" role=\"status\">";
                  break;
              case "danger":
                  Spin+="<div class=\"spinner-border text-danger\" role=\"status\">";
                  break;
              case "warning":
                  Spin+="<div class=\"spinner-border text-warning\" role=\"status\">";
                  break;
              case "info":
                  Spin+="<div class=\"spinner-border text-info\" role=\"status\">";
                  break;
              case "light":
                  Spin+="<div class=\"spinner-border text-light\" role=\"status\">";
                  break;
              case "dark":
                  Spin+="<div class=\"spinner-border text-dark\" role=\"status\">";
                  break;
          }
          Spin+="<span class='sr-only'>"+desc+"</span>\n" +
                  "</div></div>";
          Spin+="</body>\n"+"</html>\n";
          return Spin;
      }
      /**
       * mHeader and mDesc are read at the same index, so mDesc needs at least mHeader.length
       * entries or the loop throws ArrayIndexOutOfBoundsException; any extra entries are ignored.
       * An empty mHeader yields an empty panel group.
       */
      public String CollapseGroup(String[] mHeader, String[] mDesc,int mDefault){
          String mCollapseHeader="";
          for (int i=0;i<mHeader.length;i++){
              String mDef="";
              // Only the panel whose index equals mDefault gets 'collapse in', which Bootstrap 3
              // shows expanded. With three headers and mDefault 1, only collapse1 is open on load,
              // and a value such as -1 leaves every panel closed.
              if (mDefault==i){
                  mDef=" in";
              }

              // Links find their body by the id collapse<i>, so ids stay unique per index.
              // data-parent='#accordion' ties each panel to the group below, so opening one panel
              // closes the others.
              mCollapseHeader+="<div class='panel panel-default'>\n" +
                      "    <div class='panel-heading'>\n" +
                      "      <h4 class='panel-title'>\n" +
                      "        <a data-toggle='collapse' data-parent='#accordion' data-target='#collapse"+i+"' href='#collapse"+i+"'>"+mHeader[i]+"</a>\n" +
                      "      </h4>\n" +
                      "    </div>\n" +
                      "    <div id='collapse"+i+"'  class='panel-collapse collapse"+mDef+"'>\n" +
                      "      <div class='panel-body'>"+mDesc[i]+"</div>\n" +
                      "    </div>\n" +
                      "  </div>";
          }
          return "<!DOCTYPE html>\n" +
                  "<html>\n" +
                  "<head>\n" +
                  "  <meta name='viewport' content='width=device-width, initial-scale=1'>\n" +
                  "  <link rel='stylesheet' href='file:///android_asset/bootstrap/3.4.1/css/bootstrap.min.css'>\n" +
                  "  <script src='file:///android_asset/bootstrap/3.4.1/js/jquery.min.js'></script>\n" +
                  "  <script src='file:///android_asset/bootstrap/3.4.1/js/bootstrap.min.js'></script>\n" +
                  "</head>\n" +
                  "<body>\n" +
                  "\n" +
                  "<div class='container'>\n" +
                  "  <div class='panel-group' id='accordion'>\n" +
                  mCollapseHeader+
                  "  </div> \n" +
                  "</div>\n" +
                  " \n" +
                  "</body>\n" +
                  "</html>\n";
      }
}

/*
 * Hosts a rich-text mail body editor in Compose. A WebView shows a contenteditable div whose
 * embedded script does the formatting, while Kotlin configures the view and talks to the page
 * through a bridge named MailComposeBridge. Toolbar commands and user input reach the script,
 * which edits the DOM with execCommand. It then reports content HTML, paragraph and font styles,
 * caret position and the scrollable original-quote area back through the bridge. The script keeps
 * a saved selection, the pending size, color and bold for typing, and its own undo and redo stacks
 * for list marker colors. Content is restored only after the page loads, through
 * RestoreWebViewClient.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.android.steadywork.email.R

/**
 * Creates the editor WebView once and keeps it attached to controller. The bridge and
 * RestoreWebViewClient capture controller and initializeEmptyBody inside factory, so they hold the
 * values from the composition that created the view. The script's mailRestore, given a true flag
 * and HTML that is blank after trimming, fills the editor with four empty div lines.
 * onFocusChanged gets true on every touch down as well as on real focus changes, so callers can
 * see true several times in a row. onCaretScreenPositionChanged receives a Y in window pixels.
 */
@Composable
fun MailComposeHtmlEditor(
    controller: MailComposeHtmlEditorController,
    initializeEmptyBody: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onCaretScreenPositionChanged: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The composition's Context both resolves the default font color resource and constructs the
    // WebView, so the color follows the theme of the hosting screen.
    val context = LocalContext.current
    // Keyed on context, the skeleton string is rebuilt only when the Context changes. Because
    // factory runs once per view, a rebuilt string is only used by a newly created WebView and
    // never reloads an existing one.
    val initialHtml = remember(context) {
        // The default color is the first entry of mailComposeFontColors, turned into a #rrggbb
        // string. The alpha byte is masked off and the hex is left-padded: for example, ARGB
        // 0xFF00FF00 masks to 0x00FF00, prints as ff00 and is padded to #00ff00. The string goes
        // into the #editor color rule and is also the script's starting inputFontColor, so
        // unstyled text and freshly typed text share one color. The script compares colors only
        // after passing them through a canvas fillStyle, which turns rgb() strings into the same
        // hex form.
        createComposeHtmlDocument(
            mailFontCssColor(
                context = context,
                color = mailComposeFontColors.first()
            )
        )
    }

    // AndroidView calls factory once to build the WebView, calls update after creation and on
    // recomposition, and calls onRelease when the view leaves the composition. In onRelease the
    // controller is detached first, then the bridge is removed under the same name it was added
    // with. destroy runs last, because nothing may use the WebView after it.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = {
            MailComposeEditorWebView(context).apply {
                // JavaScript must be on. Selection tracking, toolbar commands, list marker colors,
                // quote layout and every report to Android live in the page's inline script, and
                // the bridge object is reachable only from script.
                settings.javaScriptEnabled = true
                // 让正文按设备视口进行缩放显示
                settings.useWideViewPort = true
                // Zoom support is off, so pinch gestures do not zoom the page while the user
                // edits.
                settings.setSupportZoom(false)
                // File, content-provider and DOM storage access are switched off here and in the
                // next two lines. The editor script keeps all its state in plain variables and
                // uses none of them.
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.domStorageEnabled = false
                // A transparent background lets whatever Compose draws behind the editor show
                // through. The page's stylesheet gives html, body and #editor no background
                // either.
                setBackgroundColor(Color.TRANSPARENT)
                // Scroll bars stay hidden in both directions. The page clips overflow on html and
                // body, and a wide original message scrolls sideways inside its own quote viewport
                // element, whose scrollbar the stylesheet also hides.
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // A plain WebChromeClient is installed, so chrome callbacks from the page get the
                // class's default handling.
                webChromeClient = WebChromeClient()
                // The page calls this object as MailComposeBridge, so the name here, in
                // removeJavascriptInterface and in the script must match. It is registered before
                // loading so the script finds it. The script sends contentChanged with innerHTML
                // after edits, and fontStyleChanged with size (14 if unset), hex color and bold
                // (false if unset). It sends paragraphStylesChanged with list, center and quote
                // flags, and caretPositionChanged with a caret bottom. quoteBoundsChanged gets
                // four numbers, at most once per animation frame and only when they change;
                // 0,0,0,0 means no horizontally scrollable quote.
                addJavascriptInterface(
                    MailComposeHtmlEditorBridge(controller, context, QuoteBoundsReference(this)) { documentY ->
                        post {
                            // post moves the position lookup and the Compose callback onto the
                            // view's UI thread, whichever thread the bridge calls this lambda on.
                            val location = IntArray(2)
                            // location[1] receives the WebView's top edge in window pixels, which
                            // is the origin the page offset is added to.
                            getLocationInWindow(location)
                            // documentY is an offset in page pixels, and multiplying it by scale
                            // converts it to view pixels before the view's window top is added.
                            // For example, with the view's top at window Y 300, documentY 40 and
                            // scale 2.5, the callback receives 300 + 40 × 2.5 = 400.
                            onCaretScreenPositionChanged(location[1] + documentY * scale)
                        }
                    },
                    "MailComposeBridge"
                )
                // The client is set before the load below, so its onPageFinished sees this page
                // and passes initializeEmptyBody to controller.restore. The client also refuses
                // every navigation, so tapping a link inside quoted mail leaves the editor in
                // place.
                webViewClient = RestoreWebViewClient(controller, initializeEmptyBody)
                // Focus changes of the WebView itself are forwarded unchanged, including loss of
                // focus, which the touch listener below never reports.
                setOnFocusChangeListener { _, focused -> onFocusChanged(focused) }
                // 按下即视为获得焦点，不消费触摸事件
                setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) onFocusChanged(true)
                    // Touch down reports focus at once, before the WebView handles the event.
                    // Returning false leaves the event to the WebView, so caret placement, text
                    // selection and sideways scrolling of the original quote still work.
                    false
                }
                // attach runs before the load starts, so it has already happened when
                // onPageFinished calls restore. update attaches again after recomposition, and
                // onRelease detaches this same view.
                controller.attach(this)
                // With a null base URL the skeleton loads from memory, and the editor div starts
                // empty until restore runs after onPageFinished. From then on the script rewrites
                // some input. Enter outside a bulleted list becomes a line break. Enter on an
                // empty trailing line of a paragraph quote leaves the quote through outdent or
                // formatBlock div. A size chosen at a collapsed caret is applied through a
                // temporary native font size and converted to pixels after WebView inserts the
                // typed text.
                loadDataWithBaseURL(null, initialHtml, "text/html", "UTF-8", null)
            }
        },
        onRelease = {
            controller.detach(it)
            it.removeJavascriptInterface("MailComposeBridge")
            it.destroy()
        },
        update = {
            controller.attach(it)
        }
    )
}

// 创建编辑器的骨架 HTML
private fun createComposeHtmlDocument(
    defaultTextColor: String
) = """
    <!doctype html><html><head><meta name="viewport" content="width=device-width,initial-scale=1">
    <style>html,body{margin:0;padding:0;overflow:clip}
    #editor{font-size:14px;line-height:1.428571;color:${defaultTextColor};outline:none;overflow-wrap:anywhere}
    #editor>p,#editor [data-wmail-compose-body]>p:not([data-wmail-original-quote] *){margin:0}
    img:not([data-wmail-original-quote] *){max-width:100%;height:auto}
    #editor [data-wmail-quote-viewport]{display:block;clear:both;overflow-x:auto;overflow-y:hidden;
      scrollbar-width:none;overscroll-behavior-x:contain}
    #editor [data-wmail-quote-viewport]::-webkit-scrollbar{display:none}
    #editor [data-wmail-quote-viewport],#editor [data-wmail-quote-viewport] *{touch-action:pan-x!important}
    #editor [data-wmail-original-quote] td,#editor [data-wmail-original-quote] th{white-space:nowrap!important;word-break:normal!important;overflow-wrap:normal!important}
    :where([data-wmail-original-quote]){font-size:initial;line-height:normal;color:initial;
      overflow-wrap:normal;-webkit-text-size-adjust:none}
    #editor.has-original :is([data-wmail-quote-title],[data-wmail-quote-header],[data-wmail-original-quote]):not([data-wmail-original-quote] *){clear:both}
    #editor [data-wmail-quote-spacer]{display:block;height:120px;clear:both;line-height:0}
    blockquote[data-wmail-paragraph-quote]:not([data-wmail-original-quote] blockquote){$PARAGRAPH_QUOTE_CSS}
    #editor blockquote[data-wmail-paragraph-quote][data-wmail-join~="top"]{$QUOTE_JOIN_TOP_CSS}
    #editor blockquote[data-wmail-paragraph-quote][data-wmail-join~="bottom"]{$QUOTE_JOIN_BOTTOM_CSS}
    #editor ul>li[style*="--mail-marker-color"]::marker{color:var(--mail-marker-color)}</style></head>
    <body><div id="editor" contenteditable="true"></div><script>
    const editor=document.getElementById('editor');let savedSelection=null,savedBackward=false;
    const markerColorProperty='--mail-marker-color';
    const excludedBlocks='[data-wmail-original-quote],[data-wmail-quote-viewport],[data-wmail-quote-header],[data-wmail-quote-title],'+
      '[data-wmail-quote-spacer],[data-wmail-signature],[data-wmail-attachment],[contenteditable="false"]';
    const nonTextContent='img,video,audio,hr,canvas,svg,math,table,input,iframe,object,embed,'+excludedBlocks;
    // These values belong to the format toolbar and survive edits to the DOM.
    let inputFontSize=null,inputFontColor='$defaultTextColor',inputBold=null,composing=false;
    const textInputTypes=new Set(['insertText','insertCompositionText','insertFromComposition','insertReplacementText']);
    let selectingText=false;
    let finishTypingFontSize=null;
    function mailSaveSelection(force=false){const s=window.getSelection();
      if(s.rangeCount && editor.contains(s.anchorNode) && editor.contains(s.focusNode)){
        const range=s.getRangeAt(0);
        if(force||!range.collapsed||!savedSelection||savedSelection.collapsed){
          savedSelection=range.cloneRange();
          savedBackward=!range.collapsed&&s.anchorNode===range.endContainer&&s.anchorOffset===range.endOffset;
        }}}
    function mailRestoreSelection(){
      const s=window.getSelection();
      if(!savedSelection||!editor.contains(savedSelection.commonAncestorContainer))return;
      const r=savedSelection;
      s.setBaseAndExtent(savedBackward?r.endContainer:r.startContainer,savedBackward?r.endOffset:r.startOffset,
        savedBackward?r.startContainer:r.endContainer,savedBackward?r.startOffset:r.endOffset);
    }
    function mailChanged(){
      mailUpdateQuoteJoins();mailScheduleQuoteBounds();MailComposeBridge.contentChanged(editor.innerHTML);
    }
    const paragraphQuoteSelector='blockquote[data-wmail-paragraph-quote]';
    function mailAdjacentQuote(quote,direction){
      let node=quote[direction];
      // Ignore HTML formatting whitespace, but stop at ordinary text, a BR or another block.
      while(node&&(node.nodeType===Node.COMMENT_NODE||
        (node.nodeType===Node.TEXT_NODE&&!/[^\t\n\r ]/.test(node.data))))node=node[direction];
      return node?.nodeType===Node.ELEMENT_NODE&&node.matches(paragraphQuoteSelector)&&!node.closest(excludedBlocks)?node:null;
    }
    function mailUpdateQuoteJoins(){
      editor.querySelectorAll(paragraphQuoteSelector).forEach(quote=>{
        if(quote.closest(excludedBlocks))return;
        const top=mailAdjacentQuote(quote,'previousSibling'),bottom=mailAdjacentQuote(quote,'nextSibling');
        const join=top?(bottom?'top bottom':'top'):(bottom?'bottom':'');
        if(join===(quote.getAttribute('data-wmail-join')||''))return;
        if(join)quote.setAttribute('data-wmail-join',join);
        else quote.removeAttribute('data-wmail-join');
      });
    }
    function mailQuoteStyle(css){
      const style=document.createElement('blockquote').style;
      style.cssText=css;
      return style;
    }
    const quoteLayouts={
      __proto__:null,
      '':mailQuoteStyle('$PARAGRAPH_QUOTE_CSS'),
      top:mailQuoteStyle('$PARAGRAPH_QUOTE_CSS$QUOTE_JOIN_TOP_CSS'),
      bottom:mailQuoteStyle('$PARAGRAPH_QUOTE_CSS$QUOTE_JOIN_BOTTOM_CSS'),
      'top bottom':mailQuoteStyle('$PARAGRAPH_QUOTE_CSS$QUOTE_JOIN_TOP_CSS$QUOTE_JOIN_BOTTOM_CSS')
    };
    function mailCardLayout(quote){
      return quoteLayouts[quote.getAttribute('data-wmail-join')]||quoteLayouts[''];
    }
    const legacyLayout=mailQuoteStyle('$LEGACY_PARAGRAPH_QUOTE_CSS');
    const originalQuoteSelector='[data-wmail-original-quote]';
    const quoteViewportSelector='[data-wmail-quote-viewport]';
    let quoteViewport=null,quoteBoundsFrame=0,lastQuoteBounds='0,0,0,0';
    const quoteResizeObserver=new ResizeObserver(mailScheduleQuoteBounds);
    quoteResizeObserver.observe(editor);
    window.addEventListener('resize',mailScheduleQuoteBounds);
    editor.addEventListener('load',mailScheduleQuoteBounds,true);

    // 把实际可横滑的区域同步给 Android，供触摸起点命中判断。
    function mailScheduleQuoteBounds(){
      if(quoteBoundsFrame)return;
      quoteBoundsFrame=requestAnimationFrame(()=>{
        quoteBoundsFrame=0;
        let bounds=[0,0,0,0];
        if(quoteViewport?.isConnected&&quoteViewport.scrollWidth>quoteViewport.clientWidth){
          const rect=quoteViewport.getBoundingClientRect();
          bounds=[rect.left+window.scrollX,rect.top+window.scrollY,
            rect.right+window.scrollX,rect.bottom+window.scrollY];
        }
        const key=bounds.join();
        if(key===lastQuoteBounds)return;
        lastQuoteBounds=key;
        MailComposeBridge.quoteBoundsChanged(...bounds);
      });
    }

    // 使用独立的滚动容器，以保留原邮件自身的宽度和百分比布局。
    function mailRestoreOriginalQuoteViewport(){
      if(quoteViewport)quoteResizeObserver.unobserve(quoteViewport);
      const quote=editor.querySelector(originalQuoteSelector);
      quoteViewport=quote?.closest(quoteViewportSelector)||null;
      if(quote&&!quoteViewport){
        quoteViewport=document.createElement('div');
        quoteViewport.setAttribute('data-wmail-quote-viewport','');
        quote.before(quoteViewport);
        quoteViewport.append(quote);
      }
      if(quoteViewport)quoteResizeObserver.observe(quoteViewport);
      mailScheduleQuoteBounds();
    }

    function mailRestoreQuoteLayout(){
      mailRestoreOriginalQuoteViewport();
      editor.classList.toggle('has-original',!!quoteViewport);
      editor.querySelectorAll(paragraphQuoteSelector).forEach(quote=>{
        if(quote.closest(excludedBlocks))return;
        // Drop exported defaults so the stylesheet can take over. Keep explicit overrides.
        const hasLegacyLayout=!quote.style.minHeight&&Array.from(legacyLayout).every(property=>
          quote.style.getPropertyValue(property)===legacyLayout.getPropertyValue(property));
        const layout=hasLegacyLayout?legacyLayout:mailCardLayout(quote);
        // Older joined rows kept the single-card minimum height and vertical padding inline.
        const single=quoteLayouts[''];
        const spacing=['min-height','padding-top','padding-bottom'];
        const oldJoined=quote.hasAttribute('data-wmail-join')&&spacing.every(property=>
          quote.style.getPropertyValue(property)===single.getPropertyValue(property));
        for(const property of Array.from(layout)){
          const defaults=oldJoined&&spacing.includes(property)?single:layout;
          if(!quote.style.getPropertyPriority(property)&&
            quote.style.getPropertyValue(property)===defaults.getPropertyValue(property))
            quote.style.removeProperty(property);
        }
      });
    }
    // 使用链接首段可见文字的实际颜色设置下划线颜色。
    function mailMatchQuoteLinkUnderlineColors(){
      editor.querySelectorAll('[data-wmail-original-quote] a').forEach(link=>{
        const walker=document.createTreeWalker(link,NodeFilter.SHOW_TEXT);
        let node,color=null;
        while((node=walker.nextNode())){
          if(node.data.trim()){
            color=getComputedStyle(node.parentElement).color;
            break;
          }
        }
        if(color)link.style.setProperty('text-decoration-color',color,'important');
      });
    }
    function mailRestore(html,color,size,bold,initializeEmptyBody){
      editor.innerHTML=html;
      if(!html.trim()&&initializeEmptyBody)editor.innerHTML='<div><br></div>'.repeat(4);
      mailRestoreQuoteLayout();mailMatchQuoteLinkUnderlineColors();mailInitializeListColors();
      mailUpdateQuoteJoins();
      if(color){
        inputFontColor=color;inputFontSize=size;inputBold=bold;
        mailReportFontStyle();
      }
      mailReportParagraphStyles();
    }
    function mailFocusAtStart(){
      const firstLine=editor.firstElementChild;
      if(!firstLine)return;
      editor.focus();
      const range=document.createRange();range.setStart(firstLine,0);range.collapse(true);
      const selection=window.getSelection();selection.removeAllRanges();selection.addRange(range);
      mailSaveSelection(true);
    }
    function mailInsertOriginal(html){editor.insertAdjacentHTML('beforeend',html);
      mailRestoreQuoteLayout();mailMatchQuoteLinkUnderlineColors();mailInitializeListColors();mailChanged()}
    function mailInsertInlineImage(token,src,isLast){editor.focus();const s=window.getSelection();
      mailRestoreSelection();
      let range=s.rangeCount?s.getRangeAt(0):document.createRange();
      if(!s.rangeCount||!editor.contains(range.startContainer)){
        range.selectNodeContents(editor);range.collapse(false)}
      range.deleteContents();const img=document.createElement('img');
      img.dataset.mailToken=token;img.src=src;range.insertNode(img);
      if(isLast){const nextLine=document.createElement('div');
        nextLine.appendChild(document.createElement('br'));
        img.parentNode.insertBefore(nextLine,img.nextSibling);
        range.setStart(nextLine,0);
      }else range.setStartAfter(img);
      range.collapse(true);s.removeAllRanges();s.addRange(range);
      mailSaveSelection(true);mailChanged();mailReportParagraphStyles()}
    function mailApplyFontSize(size){
      // Use a different native size so WebView creates a font element for the change.
      const markerSize=document.queryCommandValue('fontSize')==='2'?'4':'2';
      const selector='font[size="'+markerSize+'"]';
      const existing=new Set(editor.querySelectorAll(selector));
      function applyPixels(){
        editor.querySelectorAll(selector).forEach(font=>{
          if(existing.has(font))return;
          font.removeAttribute('size');
          font.style.fontSize=size+'px';
        });
      }
      document.execCommand('styleWithCSS',false,false);
      document.execCommand('fontSize',false,markerSize);
      if(!window.getSelection().isCollapsed)applyPixels();
      // At a caret the font element appears only after WebView inserts the text.
      return applyPixels;
    }
    function mailElement(node){return node?.nodeType===Node.ELEMENT_NODE?node:node?.parentElement}
    function mailEmptyReplyLine(range){
      if(!range.collapsed||!editor.classList.contains('has-original'))return null;
      let element=mailElement(range.startContainer);
      if(element===editor){
        let next=editor.childNodes[range.startOffset];
        while(next&&(next.nodeName==='STYLE'||(next.nodeType===Node.TEXT_NODE&&!next.data.trim())))next=next.nextSibling;
        element=mailElement(next);
      }
      const line=element?.closest('div,p,li,blockquote');
      if(!line||line===editor||!line.matches('div,p')||line.closest(excludedBlocks+',li'))return null;
      if(mailOwnContent(line).nextNode()||line.querySelector('div,p,ul,ol,blockquote'))return null;
      return line;
    }
    function mailListItem(node){
      const element=mailElement(node);
      if(!element||!editor.contains(element)||element.closest(excludedBlocks))return null;
      const item=element.closest('li');
      return item?.parentElement?.tagName==='UL'?item:null;
    }
    function mailOwnContent(block){
      return document.createTreeWalker(block,NodeFilter.SHOW_ELEMENT|NodeFilter.SHOW_TEXT,node=>{
        if(node.parentElement?.closest(excludedBlocks))return NodeFilter.FILTER_REJECT;
        if(node.nodeType===Node.TEXT_NODE)
          return /[^\u200b-\u200d\u2060\ufeff]/.test(node.data)?NodeFilter.FILTER_ACCEPT:NodeFilter.FILTER_SKIP;
        if(node.matches('ul,ol'))return NodeFilter.FILTER_REJECT;
        if(node.matches(nonTextContent))
          return NodeFilter.FILTER_ACCEPT;
        return NodeFilter.FILTER_SKIP;
      });
    }
    // Canvas serializes opaque sRGB values as hex, including colors read back as rgb() from CSS.
    const colorContext=document.createElement('canvas').getContext('2d');
    function mailColorValue(color){
      colorContext.fillStyle=color;
      return colorContext.fillStyle;
    }
    function mailReportFontStyle(){
      MailComposeBridge.fontStyleChanged(inputFontSize??14,mailColorValue(inputFontColor),inputBold??false);
    }
    function mailSetMarker(item,color){
      if(!item||!color)return false;
      const previous=item.style.getPropertyValue(markerColorProperty);
      if(previous&&mailColorValue(previous)===mailColorValue(color))return false;
      item.style.setProperty(markerColorProperty,color);
      return true;
    }
    function mailInitializeListColors(emptyColor=null,source='restore',previous=null){
      editor.querySelectorAll('ul>li').forEach(item=>{
        if(!mailListItem(item)||previous?.has(item))return;
        if(source==='restore'&&item.style.getPropertyValue(markerColorProperty))return;
        const content=mailOwnContent(item);
        const first=content.nextNode();
        if(!first&&emptyColor!==null){mailSetMarker(item,emptyColor);return}
        if(item.style.getPropertyValue(markerColorProperty))return;
        let color=getComputedStyle(item,'::marker').color;
        if(source==='list'||(source==='restore'&&!item.style.color)){
          let text=first;
          while(text&&text.nodeType!==Node.TEXT_NODE)text=content.nextNode();
          if(text)color=getComputedStyle(text.parentElement).color;
        }
        mailSetMarker(item,color);
      });
    }
    function mailCurrentParagraphStyles(){let selection=window.getSelection();
      let node=selection && editor.contains(selection.anchorNode)?selection.anchorNode:
        savedSelection && savedSelection.startContainer;
      if(!node || !editor.contains(node))node=editor.firstElementChild||editor;
      const element=node.nodeType===1?node:node.parentElement;
      const block=element.closest('p,div,li,blockquote')||editor;
      return {unorderedList:!!element.closest('ul'),
        center:window.getComputedStyle(block).textAlign==='center'||block.getAttribute('align')==='center',
        quote:!!element.closest('blockquote')}}
    function mailReportParagraphStyles(){const styles=mailCurrentParagraphStyles();
      MailComposeBridge.paragraphStylesChanged(styles.unorderedList,styles.center,styles.quote)}
    function mailCommand(name,value){
      editor.focus();
      const selection=window.getSelection();
      mailRestoreSelection();
      if(!selection.rangeCount||!editor.contains(selection.anchorNode)){
        selection.collapse(editor,0);
      }
      const range=selection.getRangeAt(0);
      const item=mailListItem(range.startContainer);
      if(name==='mailFontSize'){
        inputFontSize=Number(value)||14;
        const line=mailEmptyReplyLine(range);
        if(line)line.style.fontSize=inputFontSize+'px';
        else if(!range.collapsed)mailApplyFontSize(inputFontSize);
      }
      else if(name==='insertText'){
        if(selection.isCollapsed)mailPrepareTyping();
        document.execCommand(name,false,value);
        mailFinishTyping();
      }
      else if(name==='foreColor'){
        mailInitializeListColors();
        if(item&&!mailOwnContent(item).nextNode()&&item.contains(range.endContainer))
          mailChangeEmptyMarker(item,value,inputFontColor);
        inputFontColor=value;
        const line=mailEmptyReplyLine(range);
        if(line)line.style.color=value;
        else document.execCommand(name,false,value);
      }
      else if(name==='bold'){inputBold=value==='true';
        if(document.queryCommandState('bold')!==inputBold)document.execCommand('bold',false,null)}
      else if(name==='justifyCenter'){
        document.execCommand(mailCurrentParagraphStyles().center?'justifyLeft':'justifyCenter',false,value)}
      else if(name==='formatBlock'&&value==='blockquote'){
        if(mailCurrentParagraphStyles().quote)document.execCommand('formatBlock',false,'div');
        else{
          const existing=new Set(editor.querySelectorAll('blockquote'));
          document.execCommand('formatBlock',false,'blockquote');
          editor.querySelectorAll('blockquote').forEach(quote=>{
            if(!existing.has(quote)&&!quote.closest(excludedBlocks))
              quote.setAttribute('data-wmail-paragraph-quote','1');
          });
        }}
      else if(name==='insertUnorderedList'){
        const previous=new Set(editor.querySelectorAll('ul>li'));
        document.execCommand(name,false,value);
        mailInitializeListColors(inputFontColor,'list',previous);
      }
      else document.execCommand(name,false,value);
      mailSaveSelection(true);mailChanged();mailReportParagraphStyles();mailReportFontStyle()}
    function mailExportListColors(copy){
      const copiedItems=copy.querySelectorAll('ul>li');
      editor.querySelectorAll('ul>li').forEach((item,index)=>{
        if(!mailListItem(item)||!item.style.getPropertyValue(markerColorProperty))return;
        const copiedItem=copiedItems[index];
        const markerColor=getComputedStyle(item,'::marker').color;
        copiedItem.style.removeProperty(markerColorProperty);
        copiedItem.style.color=markerColor;
        // Preserve each text run's color when moving the marker color onto the list item.
        item.childNodes.forEach((node,childIndex)=>{
          const child=copiedItem.childNodes[childIndex];
          if(node.nodeType===Node.TEXT_NODE&&node.data&&getComputedStyle(item).color!==markerColor){
            const span=document.createElement('span');
            span.style.color=getComputedStyle(node.parentElement).color;
            child.replaceWith(span);
            span.appendChild(child);
          }else if(node.nodeType===Node.ELEMENT_NODE&&child.style&&!child.style.color&&
            getComputedStyle(node).color!==markerColor){
            child.style.color=getComputedStyle(node).color;
          }
        });
      });
    }
    function mailSnapshot(){
      if(!composing)mailInitializeListColors();
      mailUpdateQuoteJoins();
      const copy=editor.cloneNode(true);mailExportListColors(copy);
      copy.querySelectorAll(quoteViewportSelector).forEach(viewport=>viewport.replaceWith(...viewport.childNodes));
      copy.querySelectorAll(paragraphQuoteSelector).forEach(quote=>{
        if(quote.closest(excludedBlocks))return;
        quote.style.cssText=mailCardLayout(quote).cssText+quote.style.cssText;
      });
      copy.querySelectorAll('img[data-mail-token]')
      .forEach(img=>img.replaceWith(document.createTextNode(img.dataset.mailToken)));
      copy.querySelectorAll('[data-wmail-quote-spacer]').forEach(spacer=>spacer.remove());
      const html=copy.innerHTML;
      const onlyChild=copy.childNodes.length===1?copy.firstElementChild:null;
      // Keep the editor's inherited size in outgoing HTML and when reopening a draft.
      const needsBaseSize=html.trim()&&onlyChild?.style?.fontSize!=='14px';
      return {html:needsBaseSize?'<div style="font-size:14px">'+html+'</div>':html,text:copy.innerText}}
    function mailPrepareTyping(){
      const selection=window.getSelection();
      if(!selection.isCollapsed||!selection.rangeCount)return;
      if(inputFontColor!==null)document.execCommand('foreColor',false,inputFontColor);
      if(inputBold!==null&&document.queryCommandState('bold')!==inputBold)
        document.execCommand('bold',false,null);
      if(inputFontSize!==null)
        finishTypingFontSize=mailApplyFontSize(inputFontSize);
    }
    function mailFinishTyping(){
      if(finishTypingFontSize){finishTypingFontSize();finishTypingFontSize=null}
    }
    // Marker-only changes have no native editing command. Interleave them with WebView undo
    // at the document state where the user picked the color, without replacing any content.
    const undoMarkers=[],redoMarkers=[];
    function mailHistoryPoint(){
      const html=editor.innerHTML;
      let hash=2166136261;
      for(let i=0;i<html.length;i++)hash=Math.imul(hash^html.charCodeAt(i),16777619);
      return html.length+':'+hash;
    }
    function mailChangeEmptyMarker(item,color,previousInputColor){
      const before=item.style.getPropertyValue(markerColorProperty);
      if(mailColorValue(getComputedStyle(item,'::marker').color)===mailColorValue(color))return;
      const index=Array.from(editor.querySelectorAll('ul>li')).indexOf(item);
      const entry={index,before,after:color,previousInputColor,start:mailHistoryPoint()};
      mailSetMarker(item,color);
      entry.end=mailHistoryPoint();
      undoMarkers.push(entry);redoMarkers.length=0;
    }
    let nativeMarkerHistory=null;
    function mailMarkerHistory(redo,cancelable=true){
      nativeMarkerHistory=null;
      const from=redo?redoMarkers:undoMarkers;
      const entry=from[from.length-1];
      if(!entry||mailHistoryPoint()!==(redo?entry.start:entry.end))return false;
      if(entry.retained){
        nativeMarkerHistory=entry;
        return false;
      }
      if(!cancelable)return false;
      const item=editor.querySelectorAll('ul>li')[entry.index];
      if(!item||!mailListItem(item))return false;
      mailSetMarker(item,redo?entry.after:entry.before);
      const color=redo?entry.after:entry.previousInputColor;
      if(mailListItem(window.getSelection().focusNode)===item){
        inputFontColor=color;mailReportFontStyle();
      }
      (redo?undoMarkers:redoMarkers).push(from.pop());
      mailChanged();return true;
    }
    // When WebView reuses the right-hand li, native undo restores the structure but keeps
    // that node's inline properties. Restore its marker after the native history operation.
    function mailSetRetainedMarker(item,color){
      const before=item.style.getPropertyValue(markerColorProperty);
      if(!mailSetMarker(item,color))return;
      undoMarkers.push({retained:item,before,after:color,end:mailHistoryPoint()});
      redoMarkers.length=0;
    }
    function mailFinishMarkerHistory(redo){
      const entry=nativeMarkerHistory;
      nativeMarkerHistory=null;
      const from=redo?redoMarkers:undoMarkers;
      if(!entry||from[from.length-1]!==entry)return;
      mailSetMarker(entry.retained,redo?entry.after:entry.before);
      entry[redo?'end':'start']=mailHistoryPoint();
      (redo?undoMarkers:redoMarkers).push(from.pop());
    }
    let edit=null;
    function mailExitEmptyQuoteLine(caret){
      if(!caret.collapsed)return false;
      const element=mailElement(caret.startContainer);
      const quote=element?.closest(paragraphQuoteSelector);
      if(!quote||!editor.contains(quote)||element.closest(excludedBlocks))return false;

      // Enter normally creates sibling blockquotes. Drafts and soft breaks can have
      // several lines inside one quote, so check from this line's start, including text before the caret.
      const blockSelector='blockquote,div,p,li,pre,h1,h2,h3,h4,h5,h6';
      const line=element.closest(blockSelector);
      const tail=caret.cloneRange();
      tail.setStart(line,0);
      for(const boundary of line.querySelectorAll('br,'+blockSelector)){
        if(tail.intersectsNode(boundary))tail.setStartAfter(boundary);
      }
      let last=quote,next;
      while((next=mailAdjacentQuote(last,'nextSibling')))last=next;
      tail.setEndAfter(last);
      if(/[^\s\u200b-\u200d\u2060\ufeff]/.test(tail.toString()))return false;
      const content=tail.cloneContents();
      if(content.querySelector(nonTextContent))return false;

      // Let WebView keep the caret and record the paragraph change in native undo history.
      const boundary=quote.querySelector('br,'+blockSelector);
      const lonePlaceholder=boundary?.tagName==='BR'&&boundary===quote.firstChild&&boundary===quote.lastChild;
      if(boundary&&!lonePlaceholder)
        return document.execCommand('outdent',false,null);
      return document.execCommand('formatBlock',false,'div');
    }
    function mailBeginEdit(event,range){
      const type=event.inputType||'';
      const item=mailListItem(range.startContainer);
      if(type==='insertParagraph'||type==='insertFromPaste'||type==='insertFromDrop'){
        if(type==='insertParagraph'&&item&&range.collapsed&&!mailOwnContent(item).nextNode()){
          // Let WebView perform its normal empty-item exit even for imported caret placeholders.
          const walker=document.createTreeWalker(item,NodeFilter.SHOW_TEXT);
          while(walker.nextNode()){
            const text=walker.currentNode;
            if(text.length&&mailListItem(text)===item)text.deleteData(0,text.length);
          }
        }
        return {type,item,color:inputFontColor,marker:item?.style.getPropertyValue(markerColorProperty),
          previous:new Set(editor.querySelectorAll('ul>li'))};
      }
      if(type.startsWith('delete')){
        const target=event.getTargetRanges?.()[0];
        let left=mailListItem(target?.startContainer)||item;
        let right=mailListItem(target?.endContainer)||mailListItem(range.endContainer);
        if(left&&left===right&&range.collapsed){
          if(type.endsWith('Backward'))left=mailListItem(item?.previousElementSibling);
          if(type.endsWith('Forward'))right=mailListItem(item?.nextElementSibling);
        }
        return {type,left,right,marker:left?.style.getPropertyValue(markerColorProperty)};
      }
      return null;
    }
    function mailEndEdit(change){
      const selection=window.getSelection();
      if(!selection.rangeCount||!editor.contains(selection.focusNode))return;
      const current=mailListItem(selection.focusNode);
      if(change.type==='insertParagraph'){
        mailInitializeListColors(change.color,'list',change.previous);
        // Blink can keep the original li on either side of the split.
        if(change.item&&current){
          const left=mailListItem(current.previousElementSibling);
          if(left&&(left===change.item||!change.previous.has(left))&&
              (current===change.item||!change.previous.has(current))){
            mailSetMarker(left,change.marker);
            if(current===change.item)mailSetRetainedMarker(current,change.color);
            else mailSetMarker(current,change.color);
          }
        }
      }else if(change.type.startsWith('delete')){
        const merged=current&&change.left&&change.right&&change.left!==change.right&&
          (!change.left.isConnected||!change.right.isConnected);
        if(merged&&current!==change.left)mailSetRetainedMarker(current,change.marker);
        else if(merged)mailSetMarker(current,change.marker);
      }else{
        mailInitializeListColors(change.color,'paste',change.previous);
        if(change.item?.isConnected)mailSetMarker(change.item,change.marker);
      }
    }
    editor.addEventListener('compositionstart',()=>{
      mailPrepareTyping();composing=true;
    });
    editor.addEventListener('compositionend',()=>{
      composing=false;mailFinishTyping();mailSaveSelection(true);mailChanged();
    });
    editor.addEventListener('beforeinput',event=>{
      const type=event.inputType;
      if(type==='historyUndo'||type==='historyRedo'){
        if(mailMarkerHistory(type==='historyRedo',event.cancelable))event.preventDefault();
        return;
      }
      nativeMarkerHistory=null;
      if(composing||event.isComposing)return;
      const selection=window.getSelection();
      if(!selection.rangeCount)return;
      const range=selection.getRangeAt(0);
      if((type==='insertParagraph'||type==='insertLineBreak')&&event.cancelable&&mailExitEmptyQuoteLine(range)){
        event.preventDefault();edit=null;
        mailSaveSelection(true);mailChanged();mailReportParagraphStyles();
        return;
      }
      if(type==='insertParagraph'&&event.cancelable&&!mailListItem(range.startContainer)){
        event.preventDefault();
        document.execCommand('insertLineBreak',false,null);
        return;
      }
      edit=mailBeginEdit(event,range);
      if(textInputTypes.has(type))mailPrepareTyping();
    });
    editor.addEventListener('input',event=>{
      if(composing||event.isComposing)return;
      const type=event.inputType;
      if(textInputTypes.has(type)||type==='insertParagraph'||type==='insertLineBreak')mailFinishTyping();
      if(edit&&(!type||edit.type===type)){mailEndEdit(edit);edit=null}
      if(type==='historyUndo'||type==='historyRedo'){
        mailFinishMarkerHistory(type==='historyRedo');
        mailInitializeListColors();
      }else if(type)redoMarkers.length=0;
      mailSaveSelection(true);mailChanged();mailReportParagraphStyles();
    });
    editor.addEventListener('click',event=>{
      const selection=window.getSelection();
      if(event.detail!==1||!selection.isCollapsed||!editor.classList.contains('has-original'))return;
      const original=editor.querySelector('[data-wmail-quote-title],[data-wmail-quote-header],[data-wmail-original-quote]');
      if(!original||event.clientY>=original.getBoundingClientRect().top)return;
      let end=(original.closest(quoteViewportSelector)||original).previousSibling;
      while(end&&(end.nodeType===Node.TEXT_NODE&&!end.data.trim()||
          end.nodeType===Node.ELEMENT_NODE&&end.matches('[data-wmail-quote-spacer]')))end=end.previousSibling;
      if(!end)return;
      const range=document.createRange();
      range.selectNode(end);
      if(event.clientY<range.getBoundingClientRect().bottom)return;
      // A tap below the last reply line belongs at its end, before any placeholder BR.
      while(end.lastChild)end=end.lastChild;
      if(end.nodeType===Node.TEXT_NODE)range.selectNodeContents(end);
      else range.selectNode(end);
      range.collapse(end.nodeName==='BR');
      selection.removeAllRanges();selection.addRange(range);
      mailSaveSelection(true);
      mailReportParagraphStyles();
    });
    editor.addEventListener('pointerdown',()=>{selectingText=true});
    document.addEventListener('selectionchange',()=>{
      mailSaveSelection(selectingText);
      mailReportParagraphStyles();
      const selection=window.getSelection();
      if(selection.rangeCount&&editor.contains(selection.focusNode)){
        const range=selection.getRangeAt(0).cloneRange();range.collapse(false);
        const rect=range.getBoundingClientRect();
        if(rect.height>0)MailComposeBridge.caretPositionChanged(rect.bottom);
      }
    });
    editor.addEventListener('keydown',event=>{
      if(!(event.ctrlKey||event.metaKey)||event.altKey||composing)return;
      const key=event.key.toLowerCase();
      if((key==='z'||key==='y')&&mailMarkerHistory(key==='y'||event.shiftKey))event.preventDefault();
    });
    editor.addEventListener('keyup',event=>{
      mailSaveSelection(true);mailReportParagraphStyles();
    });
    editor.addEventListener('pointerup',()=>{
      selectingText=false;mailSaveSelection(true);
    });
    editor.addEventListener('blur',()=>{selectingText=false});
    </script></body></html>
""".trimIndent()

// 正文可选的字体颜色，第一个是默认颜色
internal val mailComposeFontColors = listOf(
    R.color.email_home_1f2937,
    R.color.email_home_6b7280,
    R.color.email_home_ef4444,
    R.color.email_home_ff9900,
    R.color.email_home_2563eb,
    R.color.email_home_8b5cf6,
)

// 以十六进制字符串的形式返回颜色值
internal fun mailFontCssColor(context: Context, color: Int) =
    "#${(ContextCompat.getColor(context, color) and 0xffffff).toString(16).padStart(6, '0')}"

// 原始引用的表格单元格必须保持原始引用的单行布局
const val ORIGINAL_QUOTE_TABLE_CSS =
    "#editor [data-wmail-original-quote] td,#editor [data-wmail-original-quote] th{white-space:nowrap!important;word-break:normal!important;overflow-wrap:normal!important}"

// 段落引用卡片的默认样式
private const val PARAGRAPH_QUOTE_CSS =
    "box-sizing:border-box;margin:0;min-height:36px;padding:8px 8px 8px 6px;border-left:2px solid #9BA3AB;border-radius:4px;background-color:#D0D7DB;line-height:1.428571;color:#252525;"
// 旧草稿在普通引用中写入的内联布局
private const val LEGACY_PARAGRAPH_QUOTE_CSS =
    "margin:12px 0;padding:0 0 0 12px;border-left:1px solid #AAB7BC;box-sizing:border-box;"
// 与上方引用相连时去掉顶部间距和圆角
private const val QUOTE_JOIN_TOP_CSS =
    "min-height:0;padding-top:0;border-top-left-radius:0;border-top-right-radius:0;"
// 与下方引用相连时去掉底部间距和圆角
private const val QUOTE_JOIN_BOTTOM_CSS =
    "min-height:0;padding-bottom:0;border-bottom-left-radius:0;border-bottom-right-radius:0;"
